// Stand-in for NeoForge's net.neoforged.bus.api.Event: base of all bus events.
package net.neoforged.bus.api;

public abstract class Event {
}
