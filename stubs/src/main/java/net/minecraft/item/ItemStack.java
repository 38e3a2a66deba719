// Stand-in for Minecraft 1.16's net.minecraft.item.ItemStack (SRG names): the same stack under its
// older name, so 1.16 callers and 1.20 callers pass stacks to each other.
package net.minecraft.item;

import net.minecraft.nbt.CompoundNBT;
import net.minecraft.world.item.Item;

public class ItemStack extends net.minecraft.world.item.ItemStack {
    public static final ItemStack field_190927_a = new ItemStack(net.minecraft.world.item.Items.f_41852_, 0);

    public ItemStack(Item item, int count) { super(item, count); }

    /**
     * Tag lost, unlike Minecraft's read.
     */
    public static ItemStack func_199557_a(CompoundNBT tag) {
        net.minecraft.world.item.ItemStack s = m_41712_(tag);
        return new ItemStack(s.m_41720_(), s.m_41613_());
    }
}
