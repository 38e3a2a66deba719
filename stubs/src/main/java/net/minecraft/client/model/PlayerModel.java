// Stand-in for Minecraft's net.minecraft.client.model.PlayerModel.
package net.minecraft.client.model;

public class PlayerModel<T> extends HumanoidModel<T> implements ArmedModel {
}
