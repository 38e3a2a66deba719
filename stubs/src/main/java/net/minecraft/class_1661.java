// Stand-in for Minecraft's PlayerInventory (Fabric intermediary net.minecraft.class_1661): main slots and the selected hotbar slot.
package net.minecraft;

import java.util.Arrays;
import java.util.List;

public class class_1661 {
    /** main: 36 slots, 0-8 the hotbar */
    public final List<class_1799> field_7547 = Arrays.asList(new class_1799[36]);
    /** selectedSlot */
    public int field_7545;

    public class_1661() {
        field_7547.replaceAll(s -> class_1799.field_8037);
    }

    /** getStack */
    public class_1799 method_5438(int slot) {
        // Slots 36 and up throw here; Minecraft maps them to armor and offhand.
        return field_7547.get(slot);
    }

    /** setStack */
    public void method_5447(int slot, class_1799 stack) {
        field_7547.set(slot, stack);
    }
}
