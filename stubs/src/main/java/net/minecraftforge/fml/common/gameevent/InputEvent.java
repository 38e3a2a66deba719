// Stand-in for Forge 1.12's net.minecraftforge.fml.common.gameevent.InputEvent: key input, posted
// on the Forge bus.
package net.minecraftforge.fml.common.gameevent;

import net.minecraftforge.eventbus.api.Event;

public class InputEvent extends Event {
    public static class KeyInputEvent extends InputEvent {
    }
}
