package com.galsato.weaponmaster.setup.configs;

import net.minecraftforge.fml.config.ModConfig;

public class ConfigHelper {
    /**
     * Called when the config file is loaded or changed: the spec takes the values the file now
     * holds, so every ConfigHolder.COMMON get() reads them and every set() saves to that file.
     */
    public static void bakeCommon(final ModConfig config) {
        // Binds the spec to this config's current data. A later call with another config moves
        // every get() and set() to that one.
        config.getSpec().setConfig(config.getConfigData());
    }
}
