// Stand-in for Minecraft's net.minecraft.world.entity.LivingEntity (SRG names).
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
    public float f_20883_;
    public float f_20885_;
    public float f_20886_;

    /** Mojang-named body and head yaw, as the inventory preview sets them. */
    public float yBodyRot, yHeadRot, yHeadRotO;
    private net.minecraft.world.InteractionHand usedHand;
    private net.minecraft.world.entity.HumanoidArm mainArm = net.minecraft.world.entity.HumanoidArm.RIGHT;

    public LivingEntity(Level level, UUID uuid) { super(level, uuid); }

    public net.minecraft.world.entity.HumanoidArm getMainArm() { return mainArm; }

    public void setMainArm(net.minecraft.world.entity.HumanoidArm arm) { mainArm = arm; }

    /** Starts using (eating, drawing, blocking with) the item in the hand, until stopUsingItem. */
    public void startUsingItem(net.minecraft.world.InteractionHand hand) { usedHand = hand; }

    public void stopUsingItem() { usedHand = null; }

    /**
     * True after any startUsingItem; Minecraft's start ignores an empty hand.
     */
    public boolean isUsingItem() { return usedHand != null; }

    public net.minecraft.world.InteractionHand getUsedItemHand() { return usedHand == null ? net.minecraft.world.InteractionHand.MAIN_HAND : usedHand; }
}
