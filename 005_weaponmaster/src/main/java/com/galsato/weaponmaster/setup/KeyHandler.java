/*
 * Creates and registers the single key mapping, defaulting to V under the mod's own category, that
 * ClientOnlyForgeSetup checks to open the Weapon Master screen.
 */
package com.galsato.weaponmaster.setup;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.fmlclient.registry.ClientRegistry;
import org.lwjgl.glfw.GLFW;

public class KeyHandler {
    public static KeyMapping OPEN_SCREEN;

    public static void register() {
        // The category
        final String MOD_KEY = "key.weaponmaster.category";

        OPEN_SCREEN = new KeyMapping("key.weaponmaster.opengui",
                GLFW.GLFW_KEY_V,
                MOD_KEY);
        ClientRegistry.registerKeyBinding(OPEN_SCREEN);
    }
}
