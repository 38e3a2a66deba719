// Stand-in for Minecraft's net.minecraft.sounds.SoundEvents: the sounds callers play.
package net.minecraft.sounds;

public class SoundEvents {
    public static final SoundEvent UI_BUTTON_CLICK = new SoundEvent("minecraft:ui.button.click");
}
