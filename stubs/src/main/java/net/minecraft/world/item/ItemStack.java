// Stand-in for Minecraft's net.minecraft.world.item.ItemStack (SRG names): an item and a count.
package net.minecraft.world.item;

import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.CompoundTag;

public class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack(Items.f_41852_, 0);
    public static final ItemStack EMPTY = f_41583_;
    private final Item item;
    private int count;
    private CompoundNBT tag;

    public ItemStack(Item item) { this(item, 1); }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public Item m_41720_() { return m_41619_() ? Items.f_41852_ : item; }

    public int m_41613_() { return m_41619_() ? 0 : count; }

    public boolean m_41619_() { return item == Items.f_41852_ || count <= 0; }

    public Item getItem() { return m_41720_(); }

    public boolean isEmpty() { return m_41619_(); }

    /**
     * Copy drops the tag, unlike Minecraft's.
     */
    public ItemStack m_41777_() { return m_41619_() ? f_41583_ : new ItemStack(item, count); }

    /** Forge's comparison: same item and count (tags are not modelled). */
    public boolean equals(ItemStack other, boolean limitTags) {
        return m_41720_() == other.m_41720_() && m_41613_() == other.m_41613_();
    }

    /** Saves the whole stack (id and count) into the tag. */
    public CompoundTag m_41739_(CompoundTag tag) {
        // Tag not saved here.
        tag.m_128359_("id", m_41720_().getId());
        // Stored as an int; Minecraft writes Count as a byte.
        tag.m_128405_("Count", m_41613_());
        return tag;
    }

    /** 1.16 name: the stack's own tag (getOrCreateTag), not the stack. */
    public CompoundNBT func_196082_o() {
        if (tag == null) tag = new CompoundNBT();
        return tag;
    }

    /** 1.16 name of m_41739_: saves the whole stack. */
    public CompoundNBT func_77955_b(CompoundNBT tag) {
        m_41739_(tag);
        return tag;
    }

    public static ItemStack m_41712_(CompoundTag tag) {
        return tag.m_128441_("id") ? new ItemStack(Item.byId(tag.m_128461_("id")), tag.m_128451_("Count")) : f_41583_;
    }

    @Override public String toString() { return m_41613_() + " " + m_41720_(); }
}
