/*
 * Draws a string through the given text renderer: drawString and drawWithShadow take the matrix
 * from the matrices argument and pass it to draw, which renders into a newly created immediate
 * buffer and then calls method_22993 on it before returning.
 */
package com.galsato.weaponmaster.setup;

import net.minecraft.class_1159;
import net.minecraft.class_289;
import net.minecraft.class_327;
import net.minecraft.class_4587;
import net.minecraft.class_4597;

public class GuiHelper {

	public static void drawString(class_4587 matrices, class_327 textRenderer, String text, int x, int y, int color, boolean shadow) {
		// The int returned by drawWithShadow is dropped here.
		GuiHelper.drawWithShadow(matrices, textRenderer, text, x, y, color, shadow);
	}
	

	public static int drawWithShadow(class_4587 matrices, class_327 textRenderer, String text, float x, float y, int color, boolean shadow) {
		return GuiHelper.draw(textRenderer, text, x, y, color, matrices.method_23760().method_23761(), shadow, true);
	}
	
	public static int draw(class_327 textRenderer, String text, float x, float y, int color, class_1159 matrix, boolean shadow, boolean mirror) {
	    // Null text draws nothing and returns 0.
	    if (text == null) {
	        return 0;
	    }
	    class_4597.class_4598 immediate = class_4597.method_22991(class_289.method_1348().method_1349());
	    // 15728880 is full-bright light
	    int i = textRenderer.method_27522(text, x, y, color, shadow, matrix, immediate, false, 0, 15728880, mirror);
	    immediate.method_22993();
	    return i;
	  }
	 

}
