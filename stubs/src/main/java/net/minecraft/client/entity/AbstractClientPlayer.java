// Stand-in for Minecraft 1.7.10/1.12's net.minecraft.client.entity.AbstractClientPlayer: the older
// name of a player as the client sees it, so every client-side player is one.
package net.minecraft.client.entity;

import net.minecraft.entity.player.EntityPlayer;

public interface AbstractClientPlayer extends EntityPlayer {
}
