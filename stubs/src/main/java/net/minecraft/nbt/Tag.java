// Stand-in for Minecraft's net.minecraft.nbt.Tag (Mojang names): any NBT value.
package net.minecraft.nbt;

public interface Tag {
}
