// Stand-in for Minecraft's net.minecraft.world.item.BowItem: an item of that kind.
package net.minecraft.world.item;

public class BowItem extends Item {
    public BowItem(String id) { super(id); }
}
