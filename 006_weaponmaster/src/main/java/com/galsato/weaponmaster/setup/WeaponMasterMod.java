/*
 * Fabric calls this mod entry point at startup, and its only setup step is running
 * ModConfigs.registerConfigs.
 */
package com.galsato.weaponmaster.setup;

import com.galsato.weaponmaster.config.ModConfigs;

import net.fabricmc.api.ModInitializer;

public class WeaponMasterMod implements ModInitializer {
	public static final String MODID = "weaponmaster";

	@Override
	public void onInitialize() {

		ModConfigs.registerConfigs();

	}

}
