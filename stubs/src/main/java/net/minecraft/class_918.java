// Stand-in for Minecraft's ItemRenderer (Fabric intermediary net.minecraft.class_918): draws nothing.
package net.minecraft;

public class class_918 {
    /** renderInGuiWithOverrides */
    public void method_4010(class_4587 matrices, class_1799 stack, int x, int y) {
    }
}
