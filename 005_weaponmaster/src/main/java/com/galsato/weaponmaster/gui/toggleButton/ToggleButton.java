package com.galsato.weaponmaster.gui.toggleButton;

import net.minecraft.class_2561;
import net.minecraft.class_339;

/**
 * A button with an on/off state. A click only calls onPress; the caller decides whether toggle
 * flips. style picks the look (0 plain, 1 tab).
 */
public class ToggleButton extends class_339 {
    public boolean toggle;
    public int style;
    private final OnPress onPress;

    public ToggleButton(int x, int y, int width, int height, class_2561 text, OnPress onPress, boolean toggled, int style) {
        super(x, y, width, height, text);
        this.onPress = onPress;
        // The starting state comes from toggled.
        this.toggle = toggled;
        this.style = style;
    }

    @Override
    public void method_25348(double mouseX, double mouseY) {
        // toggle is not flipped here; onPress must set it if the state should change.
        onPress.onPress(this);
    }

    public interface OnPress {
        void onPress(ToggleButton button);
    }
}
