/*
 * Keeps the local player's arm from being posed as holding an item once that hand has gone unused
 * long enough. Each injection runs before the vanilla posing method and reads the idle counters
 * and hideTick from ClientOnlyForgeSetup, plus a per-hand toggle from WeaponsMasterMultiModConfig.
 * When all of these agree, it zeroes the arm's yaw and cancels the rest of the vanilla method.
 */
package com.galsato.weaponmaster.mixin;

import com.galsato.weaponmaster.setup.ClientOnlyForgeSetup;
import com.galsato.weaponmaster.setup.configs.WeaponsMasterMultiModConfig;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.AgeableListModel;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(HumanoidModel.class)
public abstract class HumanoidModelMixin<T extends LivingEntity> extends AgeableListModel<T> {

    @Shadow public HumanoidModel.ArmPose leftArmPose;
    @Shadow public HumanoidModel.ArmPose rightArmPose;
    @Shadow @Final
    public ModelPart rightArm;
    @Shadow @Final
    public ModelPart leftArm;

    @Inject(at = @At("HEAD"), method = "poseLeftArm", cancellable = true)
    public void poseLeftArm(T entity, CallbackInfo ca) {
        // Other entities drawn with this model keep vanilla posing, because the counters track
        // only the local player.
        if (entity == Minecraft.getInstance().player) {
            // Only the ITEM pose is replaced; any other pose falls through to vanilla code.
            if (this.leftArmPose == HumanoidModel.ArmPose.ITEM) {
                // With a left main arm, the left arm is the main hand, so the main-hand counter
                // and toggle index 11 apply. For example, with hideTick 20 the counter reaches 20
                // after 19 ticks without use or a left click.
                if (entity.getMainArm() == HumanoidArm.LEFT && ClientOnlyForgeSetup.lastMainhandHit >= ClientOnlyForgeSetup.hideTick && WeaponsMasterMultiModConfig.TOGGLE_SLOT_MODEL[11].get()) {
                    leftArm.yRot = 0.0F;

                    if (ca.isCancellable()) {
                        ca.cancel();
                    }
                } else if (entity.getMainArm() == HumanoidArm.RIGHT && ClientOnlyForgeSetup.lastOffhandHit >= ClientOnlyForgeSetup.hideTick && WeaponsMasterMultiModConfig.TOGGLE_SLOT_MODEL[12].get()) {
                    leftArm.yRot = 0.0F;

                    if (ca.isCancellable()) {
                        ca.cancel();
                    }
                }
            }
        }
    }

    @Inject(at = @At("HEAD"), method = "poseRightArm", cancellable = true)
    public void poseRightArm(T entity, CallbackInfo ca) {
        if (entity == Minecraft.getInstance().player) {
            if (this.rightArmPose == HumanoidModel.ArmPose.ITEM) {
                // This mirrors poseLeftArm: a right main arm uses the main-hand counter and index
                // 11, and a left main arm uses the off-hand counter and index 12.
                if (entity.getMainArm() == HumanoidArm.RIGHT && ClientOnlyForgeSetup.lastMainhandHit >= ClientOnlyForgeSetup.hideTick && WeaponsMasterMultiModConfig.TOGGLE_SLOT_MODEL[11].get()) {
                    rightArm.yRot = 0.0F;

                    if (ca.isCancellable()) {
                        ca.cancel();
                    }
                } else if (entity.getMainArm() == HumanoidArm.LEFT && ClientOnlyForgeSetup.lastOffhandHit >= ClientOnlyForgeSetup.hideTick && WeaponsMasterMultiModConfig.TOGGLE_SLOT_MODEL[12].get()) {
                    rightArm.yRot = 0.0F;

                    if (ca.isCancellable()) {
                        ca.cancel();
                    }
                }
            }
        }
    }
}
