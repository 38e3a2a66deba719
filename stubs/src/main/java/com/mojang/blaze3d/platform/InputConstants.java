// Stand-in for Mojang's com.mojang.blaze3d.platform.InputConstants: key codes as Key objects.
package com.mojang.blaze3d.platform;

public class InputConstants {
    /**
     * Ignores scanCode, which Minecraft uses when keyCode is -1.
     */
    public static Key m_84827_(int keyCode, int scanCode) { return new Key(keyCode); }

    /** The keys held down in the game window (shift, control, ...), as the host sets them. */
    public static final java.util.Set<Integer> HELD_KEYS = java.util.concurrent.ConcurrentHashMap.newKeySet();

    public static class Key {
        private final int value;

        Key(int value) { this.value = value; }

        public int m_84873_() { return value; }

        public int getValue() { return m_84873_(); }
    }
}
