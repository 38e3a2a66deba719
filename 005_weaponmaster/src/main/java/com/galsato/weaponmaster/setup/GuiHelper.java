/*
 * Draws a string through a freshly built immediate vertex consumer that wraps
 * class_289.method_1348().method_1349(), then finishes that consumer and returns the width
 * reported by method_27522. The two overloads above draw only adapt their arguments. bind points
 * shader texture unit 0 at an id.
 */
package com.galsato.weaponmaster.setup;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.class_289;
import net.minecraft.class_2960;
import net.minecraft.class_327;
import net.minecraft.class_4587;
import net.minecraft.class_4597;

import org.joml.Matrix4f;

public class GuiHelper {

    /**
     * Discards the width from drawWithShadow; the int x and y are widened to float.
     */
    public static void drawString(class_4587 matrices, class_327 textRenderer, String string, int x, int y, int color, boolean shadow) {
        drawWithShadow(matrices, textRenderer, string, x, y, color, shadow);
    }

    public static int drawWithShadow(class_4587 matrices, class_327 textRenderer, String text, float x, float y, int color, boolean shadow) {
        // Uses the matrix of the top entry of matrices and always passes true for mirror.
        return draw(textRenderer, text, x, y, color, matrices.method_23760().method_23761(), shadow, true);
    }
    public static int draw(class_327 textRenderer, String text, float x, float y, int color, Matrix4f matrix, boolean shadow, boolean mirror) {
        // Null text draws nothing and reports a width of 0.
        if (text == null) {
            return 0;
        } else {
            class_4597.class_4598 immediate = class_4597.method_22991(class_289.method_1348().method_1349());
            int width = textRenderer.method_27522(text, x, y, color, shadow, matrix, immediate, false, 0, 15728880, mirror);
            // Runs right after method_27522 so the consumer built above is finished before the
            // width is returned.
            immediate.method_22993();
            return width;
        }
    }

    public static void bind(class_2960 id){
        RenderSystem.setShaderTexture(0, id);
    }
}
