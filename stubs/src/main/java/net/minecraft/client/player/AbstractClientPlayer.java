// Stand-in for Minecraft's net.minecraft.client.player.AbstractClientPlayer: a player as the
// client sees it.
package net.minecraft.client.player;

import java.util.UUID;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.player.Player;

public class AbstractClientPlayer extends Player implements net.minecraft.client.entity.AbstractClientPlayer {
    public AbstractClientPlayer(ClientLevel level, UUID uuid, String name) { super(level, uuid, name); }
}
