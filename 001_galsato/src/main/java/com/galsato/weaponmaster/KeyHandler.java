/*
 * Creates the screen-opening key binding, defaulting to V under the mod's own category, and
 * registers it with ClientRegistry.
 */
package com.galsato.weaponmaster;

import cpw.mods.fml.client.registry.ClientRegistry;

import net.minecraft.client.settings.KeyBinding;

import org.lwjgl.input.Keyboard;

public class KeyHandler {

    /**
     * Stays null until register runs; ClientOnlyModSetup reads it on every key event.
     */
    public static KeyBinding OPEN_SCREEN;

    public static void register() {
        final String MOD_KEY = "key.weaponmaster.category";
        OPEN_SCREEN = new KeyBinding("key.weaponmaster.opengui", Keyboard.KEY_V, MOD_KEY);
        ClientRegistry.registerKeyBinding(OPEN_SCREEN);
    }

}
