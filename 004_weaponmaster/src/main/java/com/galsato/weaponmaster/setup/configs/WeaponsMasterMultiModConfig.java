package com.galsato.weaponmaster.setup.configs;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * The config entries the item layers, HumanoidModelMixin and UniqueItemSettingScreen read. They
 * are the entries of ConfigHolder.COMMON themselves, so a value a screen writes there is the value
 * read here.
 */
public class WeaponsMasterMultiModConfig {
    /**
     * Same object as ConfigHolder.COMMON's entry, so the static init needs ConfigHolder.COMMON
     * built first. A set through either name is seen by both.
     */
    public static final ForgeConfigSpec.BooleanValue[] TOGGLE_SLOT_MODEL = ConfigHolder.COMMON.TOGGLE_SLOT_MODEL;
    public static final ForgeConfigSpec.ConfigValue<String> uniqueItemDisplay = ConfigHolder.COMMON.uniqueItemDisplay;
    public static final ForgeConfigSpec.ConfigValue<String> whitelist = ConfigHolder.COMMON.whitelist;
    public static final ForgeConfigSpec.ConfigValue<String> blacklist = ConfigHolder.COMMON.blacklist;
}
