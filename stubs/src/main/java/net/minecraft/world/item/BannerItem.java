// Stand-in for Minecraft's net.minecraft.world.item.BannerItem: an item of that kind.
package net.minecraft.world.item;

public class BannerItem extends Item {
    public BannerItem(String id) { super(id); }
}
