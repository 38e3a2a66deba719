// Stand-in for Minecraft's net.minecraft.ChatFormatting: strips the section-sign format codes.
package net.minecraft;

public enum ChatFormatting {
    ;

    public static String stripFormatting(String text) {
        return text == null ? null : text.replaceAll("(?i)\u00a7[0-9a-fk-or]", "");
    }
}
