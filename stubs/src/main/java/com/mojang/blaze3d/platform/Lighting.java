// Stand-in for Mojang's com.mojang.blaze3d.platform.Lighting: lighting setup draws nothing here.
package com.mojang.blaze3d.platform;

public class Lighting {
    public static void m_166384_() {}

    public static void m_84931_() {}

    public static void setupForEntityInInventory() { m_166384_(); }

    public static void setupFor3DItems() { m_84931_(); }
}
