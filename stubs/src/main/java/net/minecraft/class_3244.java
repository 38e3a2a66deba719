// Stand-in for Minecraft's ServerPlayNetworkHandler (Fabric intermediary net.minecraft.class_3244): one player's server connection.
package net.minecraft;

public class class_3244 {
    /** player */
    public final class_3222 field_14140;

    public class_3244(class_3222 player) {
        this.field_14140 = player;
    }
}
