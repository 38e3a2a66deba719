package com.galsato.weaponmaster.gui.smallButtons;

import com.galsato.weaponmaster.gui.normalbutton.OldButton;

import net.minecraft.class_2561;

/**
 * A small arrow button: a click calls onPress.
 */
public class SmallButton extends OldButton {

    /**
     * Adds nothing to OldButton; arrow buttons only get their own type.
     */
    public SmallButton(int x, int y, int width, int height, class_2561 text, OnPress onPress) {
        super(x, y, width, height, text, onPress);
    }
}
