// Stand-in for Forge's net.minecraftforge.client.event.ClientPlayerNetworkEvent: the client joined
// a world, under its 1.20 name (LoggingIn) and its 1.17 name (LoggedInEvent).
package net.minecraftforge.client.event;

import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.eventbus.api.Event;

public class ClientPlayerNetworkEvent extends Event {
    private final LocalPlayer player;

    ClientPlayerNetworkEvent(LocalPlayer player) { this.player = player; }

    public LocalPlayer getPlayer() { return player; }

    public static class LoggingIn extends ClientPlayerNetworkEvent {
        public LoggingIn(LocalPlayer player) { super(player); }
    }

    public static class LoggedInEvent extends ClientPlayerNetworkEvent {
        public LoggedInEvent(LocalPlayer player) { super(player); }
    }
}
