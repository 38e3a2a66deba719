// Stand-in for Minecraft's net.minecraft.client.gui.GuiGraphics (SRG names): a pose stack; the
// draw calls draw nothing.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
    private final PoseStack pose = new PoseStack();

    public PoseStack m_280168_() { return pose; }

    public PoseStack pose() { return m_280168_(); }

    public void blit(ResourceLocation texture, int x, int y, int u, int v, int w, int h) { m_280218_(texture, x, y, u, v, w, h); }

    public int drawString(Font font, String text, int x, int y, int color, boolean shadow) { return m_280056_(font, text, x, y, color, shadow); }

    public int drawString(Font font, Component text, int x, int y, int color, boolean shadow) { return m_280056_(font, text.getString(), x, y, color, shadow); }

    public void fill(int x1, int y1, int x2, int y2, int color) {}

    public void fillGradient(int x1, int y1, int x2, int y2, int colorFrom, int colorTo) {}

    public void m_280218_(ResourceLocation texture, int x, int y, int u, int v, int w, int h) {}

    public void m_280653_(Font font, Component text, int x, int y, int color) {}

    public int m_280430_(Font font, Component text, int x, int y, int color) { return x + font.m_92895_(text.getString()); }

    public void m_280480_(ItemStack stack, int x, int y) {}

    /**
     * The returned end x comes only from the stub Font's fixed width.
     */
    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) { return x + font.m_92895_(text); }
}
