// Stand-in for FML 1.7.10's cpw.mods.fml.client.registry.ClientRegistry: key bindings registered
// with the game's options.
package cpw.mods.fml.client.registry;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.client.settings.KeyBinding;

public class ClientRegistry {
    public static final List<KeyBinding> KEYS = new CopyOnWriteArrayList<>();

    public static void registerKeyBinding(KeyBinding key) { KEYS.add(key); }
}
