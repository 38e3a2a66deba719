/*
 * Subscribes an empty class to the Forge event bus; it declares no handlers.
 */
package com.galsato.weaponmaster.setup;

import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "weaponmaster", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ForgeSetup {

}
