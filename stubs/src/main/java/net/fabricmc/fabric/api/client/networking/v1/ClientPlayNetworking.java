// Stand-in for Fabric API's ClientPlayNetworking: client receivers, and sending to the server.
package net.fabricmc.fabric.api.client.networking.v1;

import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.loader.impl.FabricHost;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_634;

public final class ClientPlayNetworking {
    public static boolean registerGlobalReceiver(class_2960 channel, PlayChannelHandler handler) {
        // Replaces an existing handler; Fabric API instead keeps it and returns false.
        return FabricHost.CLIENT_RECEIVERS.put(channel, handler) == null;
    }

    public static void send(class_2960 channel, class_2540 buf) {
        FabricHost.toServer(channel, buf);
    }

    public interface PlayChannelHandler {
        void receive(class_310 client, class_634 handler, class_2540 buf, PacketSender responseSender);
    }
}
