// Stand-in for Minecraft's net.minecraft.client.model.ArmedModel: a model with arms.
package net.minecraft.client.model;

/**
 * Empty here; Minecraft's ArmedModel declares translateToHand.
 */
public interface ArmedModel {
}
