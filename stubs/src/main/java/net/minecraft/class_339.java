// Stand-in for Minecraft's ClickableWidget (Fabric intermediary net.minecraft.class_339): a box on a screen taking clicks.
package net.minecraft;

public abstract class class_339 extends class_332 {
    /** x, y, width, height */
    public int field_22760, field_22761, field_22758, field_22759;
    /** active */
    public boolean field_22763 = true;
    public boolean visible = true;

    public class_339(int x, int y, int width, int height, class_2561 message) {
        this.field_22760 = x;
        this.field_22761 = y;
        this.field_22758 = width;
        this.field_22759 = height;
    }

    /** setMessage */
    public void method_25355(class_2561 message) {
    }

    /** isMouseOver: shown and inside the box */
    public boolean method_25405(double mouseX, double mouseY) {
        // Active is not checked here, unlike Minecraft.
        return visible && mouseX >= field_22760 && mouseY >= field_22761
                && mouseX < field_22760 + field_22758 && mouseY < field_22761 + field_22759;
    }

    /** mouseClicked: a left click on an active, shown widget runs onClick. */
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (button == 0 && field_22763 && method_25405(mouseX, mouseY)) {
            // No click sound here; Minecraft plays one before onClick.
            method_25348(mouseX, mouseY);
            return true;
        }
        return false;
    }

    /** onClick */
    public void method_25348(double mouseX, double mouseY) {
    }

    /** mouseDragged: a left drag runs onDrag. */
    public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        if (button == 0) {
            method_25349(mouseX, mouseY, deltaX, deltaY);
            return true;
        }
        return false;
    }

    /** onDrag */
    protected void method_25349(double mouseX, double mouseY, double deltaX, double deltaY) {
    }

    /** render */
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
    }
}
