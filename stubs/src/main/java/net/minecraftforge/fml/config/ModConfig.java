// Stand-in for Forge's net.minecraftforge.fml.config.ModConfig: one registered config file,
// <working dir>/config/<modid>-<type>.toml, one "key = value" line per entry.
package net.minecraftforge.fml.config;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraftforge.common.ForgeConfigSpec;

public class ModConfig {
    public enum Type { COMMON, CLIENT, SERVER }

    private final Type type;
    private final ForgeConfigSpec spec;
    private final String modId;
    private final Map<String, Object> data = new LinkedHashMap<>();

    public ModConfig(Type type, ForgeConfigSpec spec, String modId) {
        this.type = type;
        this.spec = spec;
        this.modId = modId;
        spec.bind(this);
    }

    public Type getType() { return type; }

    public ForgeConfigSpec getSpec() { return spec; }

    public String getFileName() { return modId + "-" + type.name().toLowerCase() + ".toml"; }

    /**
     * This stub puts every type under config, SERVER included, whereas Forge keeps SERVER configs
     * in the world's serverconfig folder.
     */
    public Path getFullPath() { return Path.of("config", getFileName()); }

    public Map<String, Object> getConfigData() { return data; }

    /** Reads the file into the data, writing it from the spec's defaults first when missing. */
    public void load() {
        try {
            data.clear();
            data.putAll(spec.defaults());
            if (Files.exists(getFullPath())) {
                for (String line : Files.readAllLines(getFullPath())) {
                    int eq = line.indexOf(" = ");
                    if (eq < 0 || line.startsWith("#")) continue;
                    String v = line.substring(eq + 3);
                    data.put(line.substring(0, eq), v.startsWith("\"") ? v.substring(1, v.length() - 1) : v);
                }
            } else {
                save();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void save() {
        try {
            List<String> lines = new ArrayList<>();
            // This stub writes keys flat as dotted paths with unescaped values, whereas Forge
            // writes real TOML with a table per pushed section.
            data.forEach((k, v) -> lines.add(k + " = " + (v instanceof String ? "\"" + v + "\"" : v)));
            Files.createDirectories(getFullPath().getParent());
            Files.write(getFullPath(), lines);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
