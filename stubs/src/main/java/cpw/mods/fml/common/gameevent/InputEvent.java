// Stand-in for FML 1.7.10's cpw.mods.fml.common.gameevent.InputEvent: key input, posted on the FML bus.
package cpw.mods.fml.common.gameevent;

import net.minecraftforge.eventbus.api.Event;

public class InputEvent extends Event {
    public static class KeyInputEvent extends InputEvent {
    }
}
