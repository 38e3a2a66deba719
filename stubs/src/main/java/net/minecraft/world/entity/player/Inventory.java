// Stand-in for Minecraft's net.minecraft.world.entity.player.Inventory (SRG names): slots 0-35
// items (0-8 the hotbar), 36-39 armour (feet to head), 40 offhand.
package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.world.item.ItemStack;

public class Inventory {
    private final ItemStack[] slots = new ItemStack[41];
    public int f_35977_;

    public Inventory() { Arrays.fill(slots, ItemStack.f_41583_); }

    public ItemStack m_8020_(int slot) { return slots[slot]; }

    public void m_6836_(int slot, ItemStack stack) { slots[slot] = stack; }

    public ItemStack m_36052_(int armorSlot) { return slots[36 + armorSlot]; }
}
