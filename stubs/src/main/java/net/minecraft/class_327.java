// Stand-in for Minecraft's TextRenderer (Fabric intermediary net.minecraft.class_327): widths only, draws nothing.
package net.minecraft;

import org.joml.Matrix4f;

public class class_327 {
    /** getWidth: 6 per character */
    public int method_1727(String text) {
        // Fixed 6 per character; Minecraft sums each glyph's width.
        return text.length() * 6;
    }

    /** draw: returns the x after the text. */
    public int method_27522(String text, float x, float y, int color, boolean shadow, Matrix4f matrix,
                            class_4597 consumers, boolean seeThrough, int background, int light, boolean mirror) {
        return (int) x + method_1727(text);
    }
}
