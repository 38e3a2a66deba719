// Stand-in for Minecraft's net.minecraft.client.multiplayer.ClientPacketListener (SRG names): the
// client end, whose connection leads to the server as the given player.
package net.minecraft.client.multiplayer;

import net.minecraft.network.Connection;
import net.minecraft.server.level.ServerPlayer;

public class ClientPacketListener {
    private final Connection connection;

    public ClientPacketListener(ServerPlayer serverPlayer) { connection = new Connection(serverPlayer, true); }

    public Connection m_104910_() { return connection; }
}
