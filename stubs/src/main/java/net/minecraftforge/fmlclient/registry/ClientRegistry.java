// Stand-in for Forge 1.17's net.minecraftforge.fmlclient.registry.ClientRegistry: key bindings
// registered with the game's options.
package net.minecraftforge.fmlclient.registry;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.client.KeyMapping;

public class ClientRegistry {
    public static final List<KeyMapping> KEYS = new CopyOnWriteArrayList<>();

    /**
     * Only adds to KEYS; Forge appends the mapping to the game options' key mappings.
     */
    public static void registerKeyBinding(KeyMapping key) { KEYS.add(key); }
}
