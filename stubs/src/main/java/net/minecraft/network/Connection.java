// Stand-in for Minecraft's net.minecraft.network.Connection: one direction of a player's link in
// the single-player JVM. Messages sent over it are kept in `sent`; a link to the server, or to a
// player whose client runs here (clientHere), delivers them to the channel's other side.
package net.minecraft.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;

public class Connection {
    public final ServerPlayer player;
    public final boolean toServer;
    public boolean clientHere;
    public final List<Object> sent = new ArrayList<>();

    public Connection(ServerPlayer player, boolean toServer) {
        this.player = player;
        this.toServer = toServer;
    }

    public boolean delivers() { return toServer || clientHere; }
}
