// Stand-in for Minecraft's net.minecraft.client.KeyMapping (SRG names): a named key binding,
// held down while its key is pressed in the world.
package net.minecraft.client;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.mojang.blaze3d.platform.InputConstants;

public class KeyMapping {
    static final List<KeyMapping> ALL = new CopyOnWriteArrayList<>();
    private final InputConstants.Key key;
    private boolean down;
    private int clicks;

    public KeyMapping(String name, int keyCode, String category) {
        this.key = InputConstants.m_84827_(keyCode, 0);
        ALL.add(this);
    }

    public InputConstants.Key getKey() { return key; }

    public boolean m_90857_() { return down; }

    public boolean isDown() { return m_90857_(); }

    /** Whether a click is waiting; takes it. */
    public boolean m_90859_() {
        if (clicks == 0) return false;
        clicks--;
        return true;
    }

    /** 1.12 MCP name of m_90859_. */
    public boolean func_151468_f() { return m_90859_(); }

    /** What the keyboard handler does on a key press: counts a click on every mapping of the key. */
    public static void m_90835_(InputConstants.Key key) {
        // Every mapping of the key counts here; vanilla Minecraft counts only one per key.
        for (KeyMapping k : ALL) if (k.key.m_84873_() == key.m_84873_()) k.clicks++;
    }

    /** What the keyboard handler does on a key press or release. */
    public static void m_90837_(InputConstants.Key key, boolean down) {
        for (KeyMapping k : ALL) if (k.key.m_84873_() == key.m_84873_()) k.down = down;
    }
}
