// Stand-in for Minecraft's net.minecraft.sounds.SoundEvent.
package net.minecraft.sounds;

public record SoundEvent(String id) {
}
