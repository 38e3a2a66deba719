// Stand-in for Forge's net.minecraftforge.common.ForgeConfigSpec: values with defaults, get/set.
// A spec bound to a loaded ModConfig (setConfig) reads its values from that config's data and
// saves the config file on every set; an unbound spec keeps values in memory.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraftforge.fml.config.ModConfig;

public class ForgeConfigSpec {
    final List<ConfigValue<?>> values = new ArrayList<>();
    private Map<String, Object> data = new LinkedHashMap<>();
    private ModConfig config;

    /** Binds the spec to a loaded config: values come from its data and sets save its file. */
    public void setConfig(Map<String, Object> data) {
        this.data = data;
    }

    public void bind(ModConfig config) {
        this.config = config;
    }

    public Map<String, Object> defaults() {
        Map<String, Object> m = new LinkedHashMap<>();
        for (ConfigValue<?> v : values) m.put(v.path, v.defaultValue);
        return m;
    }

    public void save() {
        if (config != null && config.getConfigData() == data) config.save();
    }

    public static class ConfigValue<T> {
        final String path;
        final T defaultValue;
        final ForgeConfigSpec spec;

        ConfigValue(ForgeConfigSpec spec, String path, T defaultValue) {
            this.spec = spec;
            this.path = path;
            this.defaultValue = defaultValue;
        }

        @SuppressWarnings("unchecked")
        public T get() {
            Object v = spec.data.get(path);
            if (v == null) return defaultValue;
            if (defaultValue instanceof Integer && !(v instanceof Integer)) v = Integer.parseInt(v.toString().trim());
            if (defaultValue instanceof Boolean && !(v instanceof Boolean)) v = Boolean.parseBoolean(v.toString().trim());
            return (T) v;
        }

        public void set(T value) {
            spec.data.put(path, value);
            // Each set writes the config file here, whereas Forge's set changes only the value in
            // memory until save is called.
            spec.save();
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(ForgeConfigSpec spec, String path, Integer def) { super(spec, path, def); }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(ForgeConfigSpec spec, String path, Boolean def) { super(spec, path, def); }
    }

    public static class Builder {
        private final ForgeConfigSpec spec = new ForgeConfigSpec();
        private final List<String> path = new ArrayList<>();

        /**
         * The comment is dropped in this stub, whereas Forge writes it above the entry in the
         * config file.
         */
        public Builder comment(String... comment) { return this; }

        public Builder push(String name) { path.add(name); return this; }

        public Builder pop() { path.remove(path.size() - 1); return this; }

        private <V extends ConfigValue<?>> V add(V v) { spec.values.add(v); return v; }

        private String key(String name) { return path.isEmpty() ? name : String.join(".", path) + "." + name; }

        public <T> ConfigValue<T> define(String name, T defaultValue) {
            return add(new ConfigValue<>(spec, key(name), defaultValue));
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return add(new BooleanValue(spec, key(name), defaultValue));
        }

        /**
         * This stub ignores min and max, whereas Forge checks loaded values against the range and
         * corrects those outside it.
         */
        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return add(new IntValue(spec, key(name), defaultValue));
        }

        public ForgeConfigSpec build() { return spec; }
    }
}
