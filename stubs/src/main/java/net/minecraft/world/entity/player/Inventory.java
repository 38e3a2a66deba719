// Stand-in for Minecraft's net.minecraft.world.entity.player.Inventory (SRG names): slots 0-35
// items (0-8 the hotbar), 36-39 armour (feet to head), 40 offhand.
package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.world.item.ItemStack;

public class Inventory {
    private final ItemStack[] slots = new ItemStack[41];
    /** items: slots 0-35, written through to the same slots */
    public final java.util.List<ItemStack> f_35974_ = Arrays.asList(slots).subList(0, 36);
    public int f_35977_;
    public final java.util.List<ItemStack> items = f_35974_;
    /** Mojang-named selected hotbar slot. */
    public int selected;

    public Inventory() { Arrays.fill(slots, ItemStack.f_41583_); }

    /**
     * Slot 41 or above throws here; Minecraft gives EMPTY.
     */
    public ItemStack m_8020_(int slot) { return slots[slot]; }

    public void m_6836_(int slot, ItemStack stack) { slots[slot] = stack; }

    public ItemStack m_36052_(int armorSlot) { return slots[36 + armorSlot]; }

    public ItemStack getItem(int slot) { return m_8020_(slot); }

    public ItemStack getArmor(int armorSlot) { return m_36052_(armorSlot); }
}
