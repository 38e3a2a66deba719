// Stand-in for Minecraft's Screen (Fabric intermediary net.minecraft.class_437): widgets, and mouse and key dispatch to them.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 extends class_332 {
    /** client, width, height, textRenderer, itemRenderer */
    protected class_310 field_22787;
    public int field_22789, field_22790;
    protected class_327 field_22793;
    protected class_918 field_22788 = new class_918();
    private final List<class_339> children = new ArrayList<>();
    /** the widget that took the last left press, until the button is let go: drags go to it */
    private class_339 pressed;

    protected class_437(class_2561 title) {
    }

    /** init(client, width, height): clears the widgets and lays the screen out again. */
    public final void method_25423(class_310 client, int width, int height) {
        field_22787 = client;
        field_22789 = width;
        field_22790 = height;
        field_22793 = client.field_1772;
        children.clear();
        method_25426();
    }

    /** init */
    protected void method_25426() {
    }

    /** addDrawableChild */
    protected <T extends class_339> T method_37063(T widget) {
        children.add(widget);
        return widget;
    }

    /** render: the widgets */
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        for (class_339 w : children) {
            w.method_25394(matrices, mouseX, mouseY, delta);
        }
    }

    /** mouseClicked: the first widget that takes the click. */
    public boolean method_25402(double mouseX, double mouseY, int button) {
        for (class_339 w : children) {
            if (w.method_25402(mouseX, mouseY, button)) {
                pressed = w;
                return true;
            }
        }
        return false;
    }

    /** mouseReleased */
    public boolean method_25406(double mouseX, double mouseY, int button) {
        // The release reaches no widget here; Minecraft passes it to the one under the mouse.
        pressed = null;
        return false;
    }

    /** mouseDragged: to the widget that took the press, while the left button is held */
    public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        return button == 0 && pressed != null && pressed.method_25403(mouseX, mouseY, button, deltaX, deltaY);
    }

    /** mouseMoved */
    public void method_16014(double mouseX, double mouseY) {
    }

    /** keyPressed: Escape closes the screen. */
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // No shouldCloseOnEsc check here; Minecraft asks it first.
        if (keyCode == 256) {
            method_25419();
            return true;
        }
        return false;
    }

    /** close */
    public void method_25419() {
        field_22787.method_1507(null);
    }

    /** shouldPause */
    public boolean method_25421() {
        return true;
    }
}
