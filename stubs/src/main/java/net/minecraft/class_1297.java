// Stand-in for Minecraft's Entity (Fabric intermediary net.minecraft.class_1297): world, id, name, position, age, NBT.
package net.minecraft;

import java.util.UUID;

public class class_1297 {
    public class_1937 field_6002;
    /** age, counted up by tick */
    public int field_6012;
    protected UUID uuid = UUID.randomUUID();
    protected String name = "entity";
    private double x, y, z;
    private float yaw, pitch;

    public class_1297(class_1299<?> type, class_1937 world) {
        this.field_6002 = world;
    }

    public void tick() {
        field_6012++;
    }

    protected void readCustomDataFromNbt(class_2487 nbt) {
    }

    protected void writeCustomDataToNbt(class_2487 nbt) {
    }

    /** writeNbt: the entity's data into the compound. */
    public class_2487 method_5647(class_2487 nbt) {
        // Only the custom data goes in; position and UUID are not written, unlike Minecraft's
        // Entity.
        writeCustomDataToNbt(nbt);
        return nbt;
    }

    /** readNbt */
    public void method_5651(class_2487 nbt) {
        readCustomDataFromNbt(nbt);
    }

    /** getUuid */
    public UUID method_5667() {
        return uuid;
    }

    /** getName */
    public class_2561 method_5477() {
        return class_2561.method_43470(name);
    }

    /** setPosition */
    public void method_5814(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** squaredDistanceTo */
    public double method_5858(class_1297 o) {
        return (x - o.x) * (x - o.x) + (y - o.y) * (y - o.y) + (z - o.z) * (z - o.z);
    }

    /** getYaw */
    public float method_36454() {
        return yaw;
    }

    /** getPitch */
    public float method_36455() {
        return pitch;
    }

    /** setYaw */
    public void method_36456(float yaw) {
        this.yaw = yaw;
    }

    /** setPitch */
    public void method_36457(float pitch) {
        this.pitch = pitch;
    }
}
