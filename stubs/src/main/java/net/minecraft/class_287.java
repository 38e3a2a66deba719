// Stand-in for Minecraft's BufferBuilder (Fabric intermediary net.minecraft.class_287).
package net.minecraft;

public class class_287 {
}
