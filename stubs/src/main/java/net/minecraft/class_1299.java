// Stand-in for Minecraft's EntityType (Fabric intermediary net.minecraft.class_1299).
package net.minecraft;

public class class_1299<T> {
    /** The player type. */
    public static final class_1299<class_1657> field_6097 = new class_1299<>();
}
