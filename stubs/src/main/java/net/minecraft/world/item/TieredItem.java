// Stand-in for Minecraft's net.minecraft.world.item.TieredItem: an item of that kind.
package net.minecraft.world.item;

public class TieredItem extends Item {
    public TieredItem(String id) { super(id); }
}
