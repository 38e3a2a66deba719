// Stand-in for Minecraft's net.minecraft.locale.Language: the en_us texts of the loaded mods, read
// from their assets/<modid>/lang/en_us.json; a key without a text stands for itself.
package net.minecraft.locale;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.google.gson.JsonParser;

public class Language {
    private static final Language INSTANCE = new Language();
    private final Map<String, String> texts = new ConcurrentHashMap<>();

    public static Language getInstance() { return INSTANCE; }

    public String getOrDefault(String key) { return texts.getOrDefault(key, key); }

    /** Reads a mod's language file from the classpath, as the game does for each loaded mod. */
    public void load(String modId) {
        try (InputStream in = Language.class.getClassLoader().getResourceAsStream("assets/" + modId + "/lang/en_us.json")) {
            if (in == null) return;
            JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject()
                    .entrySet().forEach(e -> texts.put(e.getKey(), e.getValue().getAsString()));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
