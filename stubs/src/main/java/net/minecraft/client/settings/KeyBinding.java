// Stand-in for Minecraft 1.7.10's net.minecraft.client.settings.KeyBinding (MCP names): a key
// binding on an LWJGL 2 key code that counts its presses until they are taken.
package net.minecraft.client.settings;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class KeyBinding {
    private static final List<KeyBinding> ALL = new CopyOnWriteArrayList<>();
    private final int keyCode;
    private int presses;

    public KeyBinding(String description, int keyCode, String category) {
        this.keyCode = keyCode;
        ALL.add(this);
    }

    public int getKeyCode() { return keyCode; }

    /** What the keyboard handler does on a key press: counts it on every binding of that key. */
    public static void onTick(int keyCode) {
        // Minecraft's table holds one binding per key; here all count.
        for (KeyBinding k : ALL) if (k.keyCode == keyCode) k.presses++;
    }

    /** Whether a press is waiting; takes it. */
    public boolean func_151468_f() {
        if (presses == 0) return false;
        presses--;
        return true;
    }
}
