// Stand-in for Minecraft's net.minecraft.SharedConstants: which characters chat and text fields take.
package net.minecraft;

public class SharedConstants {
    public static boolean isAllowedChatCharacter(char c) {
        return c != '\u00a7' && c >= ' ' && c != 127;
    }

    public static String filterText(String text) {
        StringBuilder out = new StringBuilder();
        for (char c : text.toCharArray()) if (isAllowedChatCharacter(c)) out.append(c);
        return out.toString();
    }
}
