package com.galsato.weaponmaster.config;

import com.mojang.datafixers.util.Pair;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the config keys with their defaults, and gives the text of a fresh config file in the
 * same form changeConfig writes: key=value #type | default: value.
 */
public class ModConfigProvider implements SimpleConfig.DefaultConfig {
    private String configContents = "";
    private final List<Pair> configsList = new ArrayList<>();

    public List<Pair> getConfigsList() {
        return configsList;
    }

    /**
     * Each pair adds one line in the order it is added. The value is written twice, as the setting
     * and as its default.
     */
    public void addKeyValuePair(Pair<String, ?> keyValuePair, String comment) {
        configsList.add(keyValuePair);
        configContents += keyValuePair.getFirst() + "=" + keyValuePair.getSecond() + " #" + comment
                + " | default: " + keyValuePair.getSecond() + "\n";
    }

    @Override
    public String get(String namespace) {
        // The namespace is ignored; every file name gets the same text.
        return configContents;
    }
}
