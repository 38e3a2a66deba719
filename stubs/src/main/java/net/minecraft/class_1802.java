// Stand-in for Minecraft's Items (Fabric intermediary net.minecraft.class_1802): the few items the project names.
package net.minecraft;

public class class_1802 {
    public static final class_1792 field_8162 = new class_1792("minecraft:air");
    /**
     * These ids follow the field names, not the names Minecraft registers for its items.
     */
    public static final class_1792 field_8255 = new class_1792("minecraft:item_8255");
    public static final class_1792 field_8049 = new class_1792("minecraft:item_8049");
    public static final class_1792 field_8805 = new class_1792("minecraft:item_8805");
    public static final class_1792 field_8058 = new class_1792("minecraft:item_8058");
    public static final class_1792 field_8348 = new class_1792("minecraft:item_8348");
    public static final class_1792 field_8285 = new class_1792("minecraft:item_8285");
}
