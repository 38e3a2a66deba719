// Stand-in for Minecraft's net.minecraft.client.gui.screens.Screen (SRG names; the Mojang-named
// methods the host calls delegate to them): widgets with mouse and key dispatch. It is the same
// screen as the intermediary class_437, so Fabric-era callers (class_310.method_1507) can show
// it: class_437's init, input and close hooks lead to the SRG-named methods.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_437;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;

public class Screen extends class_437 {
    public int f_96543_;
    public int f_96544_;
    protected Minecraft f_96541_;
    protected Font f_96547_;
    private final List<AbstractWidget> widgets = new ArrayList<>();
    /** The widget that took the last left press, until the button is let go: drags go to it. */
    private AbstractWidget pressed;

    protected Screen(Component title) {
        // The title argument is ignored in this stub, while Minecraft's Screen keeps it as the
        // screen's title.
        super(null);
    }

    @Override protected void method_25426() { m_6575_(Minecraft.m_91087_(), field_22789, field_22790); }

    @Override public boolean method_25404(int key, int scanCode, int modifiers) { return keyPressed(key, scanCode, modifiers); }

    @Override public boolean method_25402(double x, double y, int button) { return mouseClicked(x, y, button); }

    @Override public boolean method_25406(double x, double y, int button) { return mouseReleased(x, y, button); }

    @Override public boolean method_25403(double x, double y, int button, double dx, double dy) { return mouseDragged(x, y, button, dx, dy); }

    @Override public void method_16014(double x, double y) { mouseMoved(x, y); }

    @Override public void method_25419() { onClose(); }

    public List<AbstractWidget> widgets() { return widgets; }

    public void init(Minecraft minecraft, int width, int height) { m_6575_(minecraft, width, height); }

    public void m_6575_(Minecraft minecraft, int width, int height) {
        f_96541_ = minecraft;
        f_96547_ = minecraft.f_91062_;
        f_96543_ = width;
        f_96544_ = height;
        this.width = width;
        this.height = height;
        font = f_96547_;
        widgets.clear();
        init();
    }

    protected void m_7856_() {}

    // Mojang names of the size and font, set with the SRG ones
    public int width, height;
    protected Font font;

    /** What opening the screen runs; a screen overrides this or m_7856_. */
    protected void init() { m_7856_(); }

    public <T extends AbstractWidget> T addRenderableWidget(T widget) { return m_142416_(widget); }

    public void renderBackground(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) { m_280273_(graphics, mouseX, mouseY, partialTick); }

    /**
     * Typed characters reach no widget in this stub, while Minecraft's Screen passes them to the
     * focused child.
     */
    public boolean charTyped(char codePoint, int modifiers) { return false; }

    /**
     * Scrolling reaches no widget in this stub, while Minecraft's Screen passes it to the child
     * under the mouse.
     */
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) { return false; }

    public static boolean hasShiftDown() {
        return com.mojang.blaze3d.platform.InputConstants.HELD_KEYS.contains(340) || com.mojang.blaze3d.platform.InputConstants.HELD_KEYS.contains(344);
    }

    public static boolean hasControlDown() {
        return com.mojang.blaze3d.platform.InputConstants.HELD_KEYS.contains(341) || com.mojang.blaze3d.platform.InputConstants.HELD_KEYS.contains(345);
    }

    public static boolean hasAltDown() {
        return com.mojang.blaze3d.platform.InputConstants.HELD_KEYS.contains(342) || com.mojang.blaze3d.platform.InputConstants.HELD_KEYS.contains(346);
    }

    /** Control with A, C, X or V (GLFW codes 65, 67, 88, 86), shift and alt up. */
    public static boolean isSelectAll(int key) { return key == 65 && hasControlDown() && !hasShiftDown() && !hasAltDown(); }

    public static boolean isCopy(int key) { return key == 67 && hasControlDown() && !hasShiftDown() && !hasAltDown(); }

    public static boolean isCut(int key) { return key == 88 && hasControlDown() && !hasShiftDown() && !hasAltDown(); }

    public static boolean isPaste(int key) { return key == 86 && hasControlDown() && !hasShiftDown() && !hasAltDown(); }

    public <T extends AbstractWidget> T m_142416_(T widget) {
        widgets.add(widget);
        return widget;
    }

    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) { m_88315_(graphics, mouseX, mouseY, partialTick); }

    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        for (AbstractWidget w : new ArrayList<>(widgets)) w.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    public void m_280273_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {}

    /** 1.17 render: the widgets. */
    public void m_6305_(com.mojang.blaze3d.vertex.PoseStack pose, int mouseX, int mouseY, float partialTick) { m_88315_(new GuiGraphics(), mouseX, mouseY, partialTick); }

    /** 1.17 blit (GuiComponent): draws nothing. */
    public void m_93228_(com.mojang.blaze3d.vertex.PoseStack pose, int x, int y, int u, int v, int width, int height) {}

    public boolean m_7043_() { return true; }

    public boolean m_6913_() { return true; }

    public void onClose() { m_7379_(); }

    public void m_7379_() { f_96541_.m_91152_((Screen) null); }

    public void m_7861_() {}

    public boolean keyPressed(int key, int scanCode, int modifiers) { return m_7933_(key, scanCode, modifiers); }

    /**
     * Only Escape (GLFW 256) is handled here, while Minecraft's Screen also passes keys to the
     * focused widget and moves focus on Tab.
     */
    public boolean m_7933_(int key, int scanCode, int modifiers) {
        if (key == 256 && m_6913_()) {
            onClose();
            return true;
        }
        return false;
    }

    public boolean mouseClicked(double x, double y, int button) { return m_6375_(x, y, button); }

    public boolean m_6375_(double x, double y, int button) {
        for (AbstractWidget w : new ArrayList<>(widgets)) {
            if (w.m_6375_(x, y, button)) {
                pressed = w;
                return true;
            }
        }
        return false;
    }

    public boolean mouseReleased(double x, double y, int button) { return m_6348_(x, y, button); }

    /**
     * Every widget gets the release and the result is always false, while Minecraft's Screen gives
     * it only to the child under the mouse and returns whether that child took it.
     */
    public boolean m_6348_(double x, double y, int button) {
        pressed = null;
        for (AbstractWidget w : widgets) w.m_6348_(x, y, button);
        return false;
    }

    public boolean mouseDragged(double x, double y, int button, double dx, double dy) { return m_7979_(x, y, button, dx, dy); }

    public boolean m_7979_(double x, double y, int button, double dx, double dy) {
        return button == 0 && pressed != null && pressed.m_7979_(x, y, button, dx, dy);
    }

    public void mouseMoved(double x, double y) { m_94757_(x, y); }

    public void m_94757_(double x, double y) {}
}
