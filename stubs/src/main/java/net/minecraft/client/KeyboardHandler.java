// Stand-in for Minecraft's net.minecraft.client.KeyboardHandler: the system clipboard.
package net.minecraft.client;

public class KeyboardHandler {
    /**
     * Held in memory; Minecraft uses the system clipboard.
     */
    private String clipboard = "";

    public String getClipboard() { return clipboard; }

    public void setClipboard(String text) { clipboard = text; }
}
