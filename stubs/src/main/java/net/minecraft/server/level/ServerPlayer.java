// Stand-in for Minecraft's net.minecraft.server.level.ServerPlayer (SRG names): a player on the
// integrated server, with its connection to its client.
package net.minecraft.server.level;

import java.util.UUID;

import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final ServerGamePacketListenerImpl f_8906_;

    public ServerPlayer(ServerLevel level, UUID uuid, String name) {
        super(level, uuid, name);
        f_8906_ = new ServerGamePacketListenerImpl(this);
    }
}
