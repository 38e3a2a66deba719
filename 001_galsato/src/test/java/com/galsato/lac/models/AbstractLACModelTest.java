/*
 * Checks two behaviours of AbstractLACModel through a small subclass. setAllVisible must reach
 * each of the seven parts the armor-model accessors return, and each arm-pose setter must change
 * only its own side. The subclass gives every accessor its own fresh ModelPart and leaves
 * setupAnim empty, so only the calls under test touch the parts or poses.
 */
package com.galsato.lac.models;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.player.Player;
import org.junit.jupiter.api.Test;

/** Job 6: the lac model's visibility and arm poses. */
class AbstractLACModelTest {

    /** An armor model with its own seven parts, as a race model would have. */
    static class Model extends AbstractLACModel<Player> {
        /**
         * Seven distinct parts, one per accessor in the order the overrides below index them, so a
         * part that setAllVisible skips shows up as a mismatch in the stream checks.
         */
        final List<ModelPart> parts = List.of(new ModelPart(0, 0, 0), new ModelPart(0, 0, 0), new ModelPart(0, 0, 0),
                new ModelPart(0, 0, 0), new ModelPart(0, 0, 0), new ModelPart(0, 0, 0), new ModelPart(0, 0, 0));

        @Override public void setupAnim(AbstractLACModel<Player> model, Player entity, float limbSwing, float limbSwingAmount,
                                        float ageInTicks, float netHeadYaw, float headPitch) {}
        @Override public ModelPart getBody() { return parts.get(0); }
        @Override public ModelPart realBody() { return parts.get(1); }
        @Override public ModelPart head() { return parts.get(2); }
        @Override public ModelPart rightArm() { return parts.get(3); }
        @Override public ModelPart leftArm() { return parts.get(4); }
        @Override public ModelPart rightLeg() { return parts.get(5); }
        @Override public ModelPart leftLeg() { return parts.get(6); }
    }

    @Test
    void setAllVisibleHidesAndShowsEveryPartAndArmPoseSettersSetThePoses() {
        Model model = new Model();
        model.setAllVisible(false);
        // f_104207_ is the flag setAllVisible writes: after false no part may keep it set, and
        // after true every part must have it again.
        assertTrue(model.parts.stream().noneMatch(p -> p.f_104207_));
        model.setAllVisible(true);
        assertTrue(model.parts.stream().allMatch(p -> p.f_104207_));

        // Both poses start as EMPTY. Setting the right side to ITEM must leave the left at EMPTY,
        // which shows the two setters write separate fields.
        assertEquals(HumanoidModel.ArmPose.EMPTY, model.rightArmPose);
        assertEquals(HumanoidModel.ArmPose.EMPTY, model.leftArmPose);
        model.setRightArmPose(HumanoidModel.ArmPose.ITEM);
        assertEquals(HumanoidModel.ArmPose.ITEM, model.rightArmPose);
        assertEquals(HumanoidModel.ArmPose.EMPTY, model.leftArmPose);
        model.setLeftArmPose(HumanoidModel.ArmPose.ITEM);
        assertEquals(HumanoidModel.ArmPose.ITEM, model.leftArmPose);
    }
}
