// Stand-in for Minecraft's net.minecraft.world.item.CrossbowItem: an item of that kind.
package net.minecraft.world.item;

public class CrossbowItem extends Item {
    public CrossbowItem(String id) { super(id); }
}
