package com.galsato.weaponmaster.setup.helper;

import net.minecraft.client.gui.screens.Screen;

/**
 * Text-editing shortcuts for the list screens, answered by the screen's own key checks.
 */
public class KeyHelper {

    /**
     * Each check forwards to the vanilla Screen method of the same name, so the list screens
     * follow the game's own shortcut rules.
     */
    public static boolean isSelectAll(int keyCode) {
        return Screen.isSelectAll(keyCode);
    }

    public static boolean isCopy(int keyCode) {
        return Screen.isCopy(keyCode);
    }

    public static boolean isCut(int keyCode) {
        return Screen.isCut(keyCode);
    }

    public static boolean isPaste(int keyCode) {
        return Screen.isPaste(keyCode);
    }

    /**
     * True while either shift key is held.
     */
    public static boolean hasShiftDown() {
        return Screen.hasShiftDown();
    }
}
