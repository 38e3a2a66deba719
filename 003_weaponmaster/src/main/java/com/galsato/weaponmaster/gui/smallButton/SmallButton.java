package com.galsato.weaponmaster.gui.smallButton;

import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

/**
 * The small "<" and ">" stepper button next to the sliders.
 */
public class SmallButton extends Button {

    /**
     * Behaves exactly as the parent button given the same arguments.
     */
    public SmallButton(int x, int y, int width, int height, Component text, OnPress onPress) {
        super(x, y, width, height, text, onPress);
    }
}
