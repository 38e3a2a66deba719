// Stand-in for Minecraft's net.minecraft.world.item.ShieldItem: an item of that kind.
package net.minecraft.world.item;

public class ShieldItem extends Item {
    public ShieldItem(String id) { super(id); }
}
