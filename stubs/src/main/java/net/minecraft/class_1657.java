// Stand-in for Minecraft's PlayerEntity (Fabric intermediary net.minecraft.class_1657): a named player with an inventory.
package net.minecraft;

import java.util.UUID;

public class class_1657 extends class_1309 {
    private final class_1661 inventory = new class_1661();

    public class_1657(class_1937 world, UUID uuid, String name) {
        super(class_1299.field_6097, world);
        this.uuid = uuid;
        this.name = name;
    }

    /** getInventory */
    public class_1661 method_31548() {
        return inventory;
    }

    @Override
    public void tick() {
        super.tick();
    }

    /**
     * Only the selected slot is stored; Minecraft's player also saves its inventory stacks.
     */
    @Override
    public void readCustomDataFromNbt(class_2487 nbt) {
        inventory.field_7545 = nbt.method_10550("SelectedItemSlot");
    }

    @Override
    public void writeCustomDataToNbt(class_2487 nbt) {
        nbt.method_10569("SelectedItemSlot", inventory.field_7545);
    }
}
