// Stand-in for Minecraft's net.minecraft.world.item.Equipable: an item worn in an armour slot.
package net.minecraft.world.item;

public interface Equipable {
}
