// Stand-in for Minecraft's net.minecraft.client.model.HumanoidModel (SRG names): the six parts.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;

public class HumanoidModel<T> extends EntityModel<T> {
    public final ModelPart f_102808_ = new ModelPart(0, 0, 0);
    public final ModelPart f_102810_ = new ModelPart(0, 0, 0);
    public final ModelPart f_102811_ = new ModelPart(-5, 2, 0);
    public final ModelPart f_102812_ = new ModelPart(5, 2, 0);
    public final ModelPart f_102813_ = new ModelPart(-1.9F, 12, 0);
    public final ModelPart f_102814_ = new ModelPart(1.9F, 12, 0);

    public enum ArmPose { EMPTY, ITEM }

    // Mojang names of the same parts
    public final ModelPart head = f_102808_, body = f_102810_, rightArm = f_102811_, leftArm = f_102812_,
            rightLeg = f_102813_, leftLeg = f_102814_;
    public ArmPose leftArmPose = ArmPose.EMPTY;
    public ArmPose rightArmPose = ArmPose.EMPTY;

    public ModelPart getHead() { return head; }

    /** Poses the arms for the entity: an arm holding an item is pitched up a little, the others hang. */
    public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Arms start at zero here; Minecraft first swings them by limbSwing and bobs them by
        // ageInTicks.
        rightArm.f_104203_ = 0;
        leftArm.f_104203_ = 0;
        if (entity instanceof net.minecraft.world.entity.LivingEntity living) {
            poseRightArm(living);
            poseLeftArm(living);
        }
    }

    protected void poseRightArm(net.minecraft.world.entity.LivingEntity entity) {
        if (rightArmPose == ArmPose.ITEM) rightArm.f_104203_ = -(float) Math.PI / 10;
    }

    protected void poseLeftArm(net.minecraft.world.entity.LivingEntity entity) {
        if (leftArmPose == ArmPose.ITEM) leftArm.f_104203_ = -(float) Math.PI / 10;
    }
}
