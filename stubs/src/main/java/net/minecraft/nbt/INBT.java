// Stand-in for Minecraft 1.16's net.minecraft.nbt.INBT (MCP/SRG era): any NBT value.
package net.minecraft.nbt;

public interface INBT extends Tag {
}
