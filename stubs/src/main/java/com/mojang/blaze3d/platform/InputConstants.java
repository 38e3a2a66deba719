// Stand-in for Mojang's com.mojang.blaze3d.platform.InputConstants: key codes as Key objects.
package com.mojang.blaze3d.platform;

public class InputConstants {
    public static Key m_84827_(int keyCode, int scanCode) { return new Key(keyCode); }

    public static class Key {
        private final int value;

        Key(int value) { this.value = value; }

        public int m_84873_() { return value; }

        public int getValue() { return m_84873_(); }
    }
}
