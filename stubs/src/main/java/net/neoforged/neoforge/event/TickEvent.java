// Stand-in for NeoForge's net.neoforged.neoforge.event.TickEvent: per-player ticks, start and end.
package net.neoforged.neoforge.event;

import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.Event;

public class TickEvent extends Event {
    public enum Phase { START, END }

    /**
     * Unlike NeoForge's, this carries no tick type or logical side.
     */
    public final Phase phase;

    TickEvent(Phase phase) { this.phase = phase; }

    public static class PlayerTickEvent extends TickEvent {
        public final Player player;

        public PlayerTickEvent(Phase phase, Player player) {
            super(phase);
            this.player = player;
        }
    }
}
