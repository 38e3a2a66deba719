// Stand-in for Forge's net.minecraftforge.event.network.CustomPayloadEvent: its Context tells a
// handler who sent the message (null on the client).
package net.minecraftforge.event.network;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.eventbus.api.Event;

public class CustomPayloadEvent extends Event {
    public static class Context {
        private final ServerPlayer sender;

        public Context(ServerPlayer sender) { this.sender = sender; }

        public ServerPlayer getSender() { return sender; }

        /**
         * The work runs at once here; Forge queues it for the main thread.
         */
        public void enqueueWork(Runnable work) { work.run(); }

        public void setPacketHandled(boolean handled) {}
    }
}
