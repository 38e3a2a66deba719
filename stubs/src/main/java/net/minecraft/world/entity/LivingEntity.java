// Stand-in for Minecraft's net.minecraft.world.entity.LivingEntity (SRG names).
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
    public float f_20883_;
    public float f_20885_;
    public float f_20886_;

    public LivingEntity(Level level, UUID uuid) { super(level, uuid); }
}
