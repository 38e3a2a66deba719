// Stand-in for Minecraft 1.7.10/1.12's net.minecraft.entity.player.EntityPlayer: the older name of
// a player, so every Player is one.
package net.minecraft.entity.player;

public interface EntityPlayer {
}
