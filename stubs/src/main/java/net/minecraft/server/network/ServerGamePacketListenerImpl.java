// Stand-in for Minecraft's net.minecraft.server.network.ServerGamePacketListenerImpl: the server
// end of a player's connection.
package net.minecraft.server.network;

import net.minecraft.network.Connection;
import net.minecraft.server.level.ServerPlayer;

public class ServerGamePacketListenerImpl {
    private final Connection connection;

    public ServerGamePacketListenerImpl(ServerPlayer player) { connection = new Connection(player, false); }

    public Connection getConnection() { return connection; }
}
