// Stand-in for Minecraft's MinecraftServer (same name in Mojang names and Fabric intermediary): the integrated server.
package net.minecraft.server;

import net.minecraft.class_1255;
import net.minecraft.class_3324;

public class MinecraftServer extends class_1255 {
    private final class_3324 playerManager = new class_3324();

    /** getPlayerManager (Fabric intermediary) */
    public class_3324 method_3760() {
        return playerManager;
    }
}
