package com.galsato.weaponmaster.gui.normalbutton;

import net.minecraft.network.chat.Component;

/**
 * The plain button of the mod's screens: calls onPress when clicked.
 */
public class Button extends net.minecraft.client.gui.components.Button {

    /**
     * Passes every argument unchanged to the parent button and adds no behaviour of its own.
     */
    public Button(int x, int y, int width, int height, Component text, OnPress onPress) {
        super(x, y, width, height, text, onPress);
    }
}
