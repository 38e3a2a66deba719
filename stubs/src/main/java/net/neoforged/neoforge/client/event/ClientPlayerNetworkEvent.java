// Stand-in for NeoForge's net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent: the client
// joined a world.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.player.LocalPlayer;
import net.neoforged.bus.api.Event;

public class ClientPlayerNetworkEvent extends Event {
    /**
     * Drops the player; NeoForge's event keeps it and offers getPlayer().
     */
    ClientPlayerNetworkEvent(LocalPlayer player) {}

    public static class LoggingIn extends ClientPlayerNetworkEvent {
        public LoggingIn(LocalPlayer player) { super(player); }
    }
}
