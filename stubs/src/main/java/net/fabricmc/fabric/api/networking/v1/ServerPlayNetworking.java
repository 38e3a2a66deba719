// Stand-in for Fabric API's ServerPlayNetworking: server receivers, and sending to one player's client.
package net.fabricmc.fabric.api.networking.v1;

import net.fabricmc.loader.impl.FabricHost;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.server.MinecraftServer;

public final class ServerPlayNetworking {
    public static boolean registerGlobalReceiver(class_2960 channel, PlayChannelHandler handler) {
        // Replaces an existing handler; Fabric API instead keeps it and returns false.
        return FabricHost.SERVER_RECEIVERS.put(channel, handler) == null;
    }

    public static void send(class_3222 player, class_2960 channel, class_2540 buf) {
        FabricHost.toClient(player, channel, buf);
    }

    public interface PlayChannelHandler {
        void receive(MinecraftServer server, class_3222 player, class_3244 handler, class_2540 buf, PacketSender responseSender);
    }
}
