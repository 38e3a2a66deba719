// Stand-in for Minecraft's net.minecraft.client.gui.Font (SRG names): 6 pixels a character, draws
// nothing.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

public class Font {
    /**
     * Always six pixels a character, while Minecraft's Font adds up each glyph's own width.
     */
    public int m_92895_(String text) { return text.length() * 6; }

    public int width(String text) { return m_92895_(text); }

    public int width(net.minecraft.network.chat.Component text) { return m_92895_(text.getString()); }

    public int m_92883_(PoseStack pose, String text, float x, float y, int color) { return (int) x + m_92895_(text); }

    public int m_92750_(PoseStack pose, String text, float x, float y, int color) { return m_92883_(pose, text, x, y, color); }
}
