// Stand-in for Minecraft's DiffuseLighting (Fabric intermediary net.minecraft.class_308): lighting switches do nothing.
package net.minecraft;

public class class_308 {
    /**
     * Empty here; Minecraft sets the render lighting.
     */
    public static void method_34742() {
    }

    public static void method_24211() {
    }
}
