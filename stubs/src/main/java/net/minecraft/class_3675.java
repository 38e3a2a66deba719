// Stand-in for Minecraft's InputUtil (Fabric intermediary net.minecraft.class_3675): key kinds.
package net.minecraft;

public class class_3675 {
    /** Type */
    public enum class_307 {
        /** KEYSYM */
        field_1668
    }
}
