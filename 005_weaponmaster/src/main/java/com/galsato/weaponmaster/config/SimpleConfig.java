/*
 * Reads a key=value file into a string map once, when request() builds the object. The calls go
 * of(name), then provider(p), then request(), and the getters then parse from the map with a
 * fallback.
 */
package com.galsato.weaponmaster.config;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A properties file in the Fabric config directory. A missing file is first written from the
 * provider's default text. A line reads key=value, and the value ends where " #" starts.
 */
public class SimpleConfig {
    private static final Logger LOGGER = LoggerFactory.getLogger("SimpleConfig");
    private final Map<String, String> config = new HashMap<>();

    public interface DefaultConfig {
        String get(String namespace);
    }

    public static class ConfigRequest {
        private final String filename;
        /**
         * Without a provider, a missing file is created with no lines, so every getter returns its
         * fallback.
         */
        private DefaultConfig provider = namespace -> "";

        private ConfigRequest(String filename) {
            this.filename = filename;
        }

        public ConfigRequest provider(DefaultConfig provider) {
            this.provider = provider;
            return this;
        }

        public SimpleConfig request() {
            return new SimpleConfig(this);
        }
    }

    public static ConfigRequest of(String filename) {
        return new ConfigRequest(filename);
    }

    private SimpleConfig(ConfigRequest request) {
        Path file = FabricLoader.getInstance().getConfigDir().resolve(request.filename + ".properties");
        try {
            if (!Files.exists(file)) {
                // Only a missing file is written; an existing file never gets keys added later.
                Files.writeString(file, request.provider.get(request.filename));
            }
            for (String line : Files.readAllLines(file)) {
                int eq = line.indexOf('=');
                // Skips comment lines and lines with no key. For example, hidetick=20 #int |
                // default: 20 stores hidetick as 20.
                if (eq > 0 && !line.startsWith("#")) {
                    String value = line.substring(eq + 1);
                    int comment = value.indexOf(" #");
                    config.put(line.substring(0, eq).trim(), (comment >= 0 ? value.substring(0, comment) : value).trim());
                }
            }
        } catch (IOException e) {
            // A read or write failure is only logged, which leaves the map empty, so the getters
            // return their fallbacks.
            LOGGER.error("Could not load config " + file, e);
        }
    }

    public String getOrDefault(String key, String def) {
        String value = config.get(key);
        return value == null ? def : value;
    }

    public int getOrDefault(String key, int def) {
        try {
            // A missing key passes null, which parseInt also rejects with NumberFormatException,
            // so it falls back too.
            return Integer.parseInt(config.get(key));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public boolean getOrDefault(String key, boolean def) {
        String value = config.get(key);
        // Only true or false, in any case, count; any other text or a missing key gives the
        // fallback.
        return value == null || !(value.equalsIgnoreCase("true") || value.equalsIgnoreCase("false")) ? def : Boolean.parseBoolean(value);
    }
}
