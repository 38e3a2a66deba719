/*
 * Subscribes an empty class to the mod event bus; it declares no handlers.
 */
package com.galsato.weaponmaster.setup;

import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "weaponmaster", bus = Mod.EventBusSubscriber.Bus.MOD)
public class ModSetup {

}
