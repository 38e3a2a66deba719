/*
 * On client start, registers a key binding on the V key and, at the end of every client tick,
 * opens a new WeaponMasterScreen while that binding reports a press.
 */
package com.galsato.weaponmaster.setup;

import com.galsato.weaponmaster.gui.WeaponMasterScreen;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;

import org.lwjgl.glfw.GLFW;

@Environment(EnvType.CLIENT)
public class KeyBindingsTest implements ClientModInitializer {
	public static class_304 OPEN_SCREEN;
	
	@Override
	public void onInitializeClient()  {
		OPEN_SCREEN = KeyBindingHelper.registerKeyBinding(new class_304("key.weaponmaster.opengui", class_3675.class_307.field_1668, GLFW.GLFW_KEY_V, "key.weaponmaster.category"));

		ClientTickEvents.END_CLIENT_TICK.register((class_310 client) -> {
			// Loops until the binding stops reporting a press, setting a freshly built screen on
			// each pass, so only the last one stays open.
			while (OPEN_SCREEN.method_1436()) {
				class_310.method_1551().method_1507(new WeaponMasterScreen());
			}
		});
	}
		
}
