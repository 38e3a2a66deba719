// Stand-in for Minecraft's net.minecraft.world.item.Vanishable: an item the curse of vanishing fits.
package net.minecraft.world.item;

public interface Vanishable {
}
