// Stand-in for Mojang's com.mojang.blaze3d.platform.Lighting: lighting setup draws nothing here.
package com.mojang.blaze3d.platform;

public class Lighting {
    public static void m_166384_() {}

    public static void m_84931_() {}
}
