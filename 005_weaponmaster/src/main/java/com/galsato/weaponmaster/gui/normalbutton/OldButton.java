/*
 * Wraps a widget so that method_25348 hands the button itself to the OnPress callback given at
 * construction; SmallButton reuses it unchanged.
 */
package com.galsato.weaponmaster.gui.normalbutton;

import net.minecraft.class_2561;
import net.minecraft.class_339;

/**
 * A plain button: a click calls onPress.
 */
public class OldButton extends class_339 {
    private final OnPress onPress;

    public OldButton(int x, int y, int width, int height, class_2561 text, OnPress onPress) {
        super(x, y, width, height, text);
        this.onPress = onPress;
    }

    @Override
    public void method_25348(double mouseX, double mouseY) {
        onPress.onPress(this);
    }

    public interface OnPress {
        void onPress(OldButton button);
    }
}
