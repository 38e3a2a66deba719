// Stand-in for Minecraft 1.7.10's net.minecraft.item.Item: an item type (the proxies only name it).
package net.minecraft.item;

public class Item {
}
