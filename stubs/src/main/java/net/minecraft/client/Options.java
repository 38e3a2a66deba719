// Stand-in for Minecraft's net.minecraft.client.Options: the key mappings callers read.
package net.minecraft.client;

public class Options {
    public final KeyMapping keySwapOffhand = new KeyMapping("key.swapOffhand", 70, "key.categories.inventory");
}
