// Stand-in for Minecraft's net.minecraft.world.item.Items (SRG names): the items callers name.
package net.minecraft.world.item;

/**
 * Holds only these seven items, unlike Minecraft's full list.
 */
public class Items {
    public static final Item f_41852_ = new Item("minecraft:air");
    public static final Item f_42740_ = new ShieldItem("minecraft:shield");
    public static final Item f_42664_ = new BannerItem("minecraft:white_banner");
    public static final Item f_42472_ = new Item("minecraft:iron_helmet");
    public static final Item f_42473_ = new Item("minecraft:iron_chestplate");
    public static final Item f_42474_ = new Item("minecraft:iron_leggings");
    public static final Item f_42475_ = new Item("minecraft:iron_boots");
}
