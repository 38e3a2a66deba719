package com.galsato.lac.models;

import net.minecraft.client.model.geom.ModelPart;

/**
 * The parts of an armor model that layers draw on: getBody is the body as the armor sees it,
 * realBody the body part itself.
 */
public interface LACArmorModel {

    /**
     * All seven getters are reached by setAllVisible, which AbstractLACModelTest checks with seven
     * distinct parts.
     */
    ModelPart getBody();

    ModelPart realBody();

    ModelPart head();

    ModelPart rightArm();

    ModelPart leftArm();

    ModelPart rightLeg();

    ModelPart leftLeg();
}
