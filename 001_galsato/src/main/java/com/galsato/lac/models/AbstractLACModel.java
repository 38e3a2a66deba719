/*
 * Base for entity models that also implement LACArmorModel. It holds a pose for each arm, changed
 * through the two setters, and declares a setupAnim overload that gets a player model along with
 * the entity. setAllVisible writes one flag to seven body parts at once.
 */
package com.galsato.lac.models;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public abstract class AbstractLACModel<T extends Entity> extends EntityModel<T> implements LACArmorModel  {

    public HumanoidModel.ArmPose leftArmPose = HumanoidModel.ArmPose.EMPTY;
    public HumanoidModel.ArmPose rightArmPose = HumanoidModel.ArmPose.EMPTY;

    public AbstractLACModel(ModelPart root) {
    }

    public AbstractLACModel(){}

    public abstract void setupAnim(AbstractLACModel<Player> model, T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch);

    public void setRightArmPose(HumanoidModel.ArmPose pose) {
        this.rightArmPose = pose;
    }

    public void setLeftArmPose(HumanoidModel.ArmPose pose) {
        this.leftArmPose = pose;
    }

    public void setAllVisible(boolean statement){
        // The same value goes into field f_104207_ of every part returned by the seven accessors,
        // so each part is changed together.
        this.getBody().f_104207_ = statement;
        this.realBody().f_104207_ = statement;
        this.head().f_104207_ = statement;
        this.rightLeg().f_104207_ = statement;
        this.leftLeg().f_104207_ = statement;
        this.rightArm().f_104207_ = statement;
        this.leftArm().f_104207_ = statement;
    }
}
