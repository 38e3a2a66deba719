// Stand-in for Minecraft's GameJoinS2CPacket (Fabric intermediary net.minecraft.class_2678).
package net.minecraft;

public class class_2678 {
}
