// Stand-in for Minecraft's ServerPlayerEntity (Fabric intermediary net.minecraft.class_3222): a player on the integrated server.
package net.minecraft;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    /** networkHandler */
    public final class_3244 field_13987;

    public class_3222(MinecraftServer server, class_1937 world, UUID uuid, String name) {
        super(world, uuid, name);
        this.field_13987 = new class_3244();
    }

    /** Called on the new player when it replaces an old one (respawn): keeps the hotbar choice. */
    public void copyFrom(class_3222 oldPlayer, boolean alive) {
        // Only the hotbar choice is copied; alive is ignored.
        method_31548().field_7545 = oldPlayer.method_31548().field_7545;
    }
}
