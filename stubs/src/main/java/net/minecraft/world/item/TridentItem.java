// Stand-in for Minecraft's net.minecraft.world.item.TridentItem: an item of that kind.
package net.minecraft.world.item;

public class TridentItem extends Item {
    public TridentItem(String id) { super(id); }
}
