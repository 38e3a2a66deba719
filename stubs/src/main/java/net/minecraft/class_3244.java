// Stand-in for Minecraft's ServerPlayNetworkHandler (Fabric intermediary net.minecraft.class_3244): one player's server connection.
package net.minecraft;

public class class_3244 {
}
