// Stand-in for Forge's net.minecraftforge.eventbus.api.Event: base of all bus events.
package net.minecraftforge.eventbus.api;

public class Event {
    /** No handler here cancels an event. */
    public boolean isCanceled() { return false; }
}
