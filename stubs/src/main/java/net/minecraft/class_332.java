// Stand-in for Minecraft's DrawableHelper (Fabric intermediary net.minecraft.class_332): drawing calls draw nothing here.
package net.minecraft;

public class class_332 {
    /** drawCenteredText */
    public static void method_27534(class_4587 matrices, class_327 renderer, class_2561 text, int x, int y, int color) {
    }

    /** drawTextWithShadow */
    public static void method_27535(class_4587 matrices, class_327 renderer, class_2561 text, int x, int y, int color) {
    }

    /** drawTexture */
    public void method_25302(class_4587 matrices, int x, int y, int u, int v, int width, int height) {
    }
}
