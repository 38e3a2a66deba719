// Stand-in for Minecraft's net.minecraft.server.packs.resources.ResourceManager: no resources are read.
package net.minecraft.server.packs.resources;

public interface ResourceManager {
}
