package com.galsato.weaponmaster.setup.helper;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.gui.Font;

public class GuiHelper {
    /**
     * Draws text at x, y in the given color, with a drop shadow when shadow is true.
     */
    public static void drawString(PoseStack stack, Font font, String text, int x, int y, int color, boolean shadow) {
        if (shadow) {
            font.m_92750_(stack, text, x, y, color);
        } else {
            font.m_92883_(stack, text, x, y, color);
        }
    }
}
