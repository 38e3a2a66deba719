// Stand-in for Minecraft's LivingEntity (Fabric intermediary net.minecraft.class_1309): body and head angles.
package net.minecraft;

public class class_1309 extends class_1297 {
    public float field_6283;
    public float field_6259;
    public float field_6241;

    protected class_1309(class_1299<? extends class_1309> type, class_1937 world) {
        super(type, world);
    }
}
