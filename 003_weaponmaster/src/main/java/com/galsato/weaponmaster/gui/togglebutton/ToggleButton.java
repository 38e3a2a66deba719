package com.galsato.weaponmaster.gui.togglebutton;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;

/**
 * A button showing an on/off state. Pressing it only calls onPress; the caller flips toggle, so
 * screens can keep it in step with the setting it stands for.
 */
public class ToggleButton extends AbstractWidget {

    public boolean toggle;
    private final int style;
    private final OnPress onPress;

    /**
     * toggled is only the starting state. style is stored here and not read by the code below.
     */
    public ToggleButton(int x, int y, int width, int height, Component text, OnPress onPress, boolean toggled, int style) {
        super(x, y, width, height, text);
        this.onPress = onPress;
        this.toggle = toggled;
        this.style = style;
    }

    @Override
    public void m_5716_(double mouseX, double mouseY) {
        // The button hands itself to onPress, which can read and change toggle.
        onPress.onPress(this);
    }

    public interface OnPress {
        void onPress(ToggleButton button);
    }
}
