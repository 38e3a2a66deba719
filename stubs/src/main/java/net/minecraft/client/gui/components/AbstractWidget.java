// Stand-in for Minecraft's net.minecraft.client.gui.components.AbstractWidget (SRG names): a box
// on a screen that takes clicks while visible and active.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {
    private int x, y;
    protected int f_93618_, f_93619_;
    private Component message;
    public boolean visible = true;
    public boolean active = true;

    public AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.f_93618_ = width;
        this.f_93619_ = height;
        this.message = message;
    }

    public int m_252754_() { return x; }

    public int m_252907_() { return y; }

    public int m_5711_() { return f_93618_; }

    public int m_93694_() { return f_93619_; }

    public Component m_6035_() { return message; }

    public void m_93666_(Component message) { this.message = message; }

    public boolean m_5953_(double mx, double my) {
        return visible && active && mx >= x && my >= y && mx < x + f_93618_ && my < y + f_93619_;
    }

    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        if (visible) m_87963_(graphics, mouseX, mouseY, partialTick);
    }

    protected void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {}

    public boolean m_6375_(double mx, double my, int button) {
        if (button != 0 || !m_5953_(mx, my)) return false;
        m_5716_(mx, my);
        return true;
    }

    /**
     * Runs the release hook for any button and always returns false, while Minecraft's widget does
     * so only for the left button and then returns true.
     */
    public boolean m_6348_(double mx, double my, int button) {
        m_7691_(mx, my);
        return false;
    }

    /**
     * The visible and active checks are this stub's own, while Minecraft's widget drags for the
     * left button regardless of them.
     */
    public boolean m_7979_(double mx, double my, int button, double dx, double dy) {
        if (button != 0 || !visible || !active) return false;
        m_7212_(mx, my, dx, dy);
        return true;
    }

    public void m_5716_(double mx, double my) {}

    public void m_7691_(double mx, double my) {}

    protected void m_7212_(double mx, double my, double dx, double dy) {}
}
