// Stand-in for FML 1.7.10's cpw.mods.fml.common.FMLCommonHandler: holds the FML event bus and
// passes key presses on to the 1.7.10 and 1.12 key bindings and handlers.
package cpw.mods.fml.common;

import net.minecraft.client.settings.KeyBinding;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;

public class FMLCommonHandler {
    private static final FMLCommonHandler INSTANCE = new FMLCommonHandler();
    private static final String[] ROWS = {"1234567890", "QWERTYUIOP", "ASDFGHJKL", "ZXCVBNM"};
    private static final int[] ROW_STARTS = {2, 16, 30, 44};
    private final IEventBus bus = IEventBus.create();

    public static FMLCommonHandler instance() { return INSTANCE; }

    public IEventBus bus() { return bus; }

    /**
     * A key press (GLFW code) as the older keyboard handlers take it: counted on the 1.7.10 key
     * bindings of the same key (LWJGL 2 code), then the 1.7.10 key input event goes on the FML bus
     * and the 1.12 one on the Forge bus.
     */
    public void fireKeyInput(int glfwKey) {
        // Only digits and letters reach the 1.7.10 bindings: GLFW Q (81) ticks LWJGL code 16.
        for (int r = 0; r < ROWS.length; r++) {
            int i = ROWS[r].indexOf(glfwKey);
            if (i >= 0) KeyBinding.onTick(ROW_STARTS[r] + i);
        }
        bus.post(new cpw.mods.fml.common.gameevent.InputEvent.KeyInputEvent());
        MinecraftForge.EVENT_BUS.post(new net.minecraftforge.fml.common.gameevent.InputEvent.KeyInputEvent());
    }
}
