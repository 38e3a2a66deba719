// Stand-in for Minecraft's ClientPlayNetworkHandler (Fabric intermediary net.minecraft.class_634): the client's connection.
package net.minecraft;

public class class_634 {
    private final class_310 field_3690;

    public class_634(class_310 client) {
        this.field_3690 = client;
    }

    /** The host calls this once the client's world and player exist. */
    public void onGameJoin(class_2678 packet) {
    }
}
