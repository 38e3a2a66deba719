// Stand-in for Minecraft's net.minecraft.client.renderer.entity.player.PlayerRenderer as the
// callers import it (renderer.entity): the slim or default player renderer.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.model.HumanoidModel.ArmPose;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.ItemStack;

public class PlayerRenderer extends LivingEntityRenderer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> implements RenderPlayer {
    public PlayerRenderer() { super(new PlayerModel<>()); }

    /**
     * Before the model is posed, each arm gets its hand's pose: the main arm the selected hotbar
     * stack's, the other arm the offhand's (an item gives ITEM, an empty hand EMPTY).
     */
    @Override
    public void m_7392_(AbstractClientPlayer player, float yaw, float partialTick, PoseStack pose, MultiBufferSource buffers, int light) {
        ArmPose main = armPose(player.getInventory().getItem(player.getInventory().selected));
        ArmPose off = armPose(player.getOffhandItem());
        boolean right = player.getMainArm() == HumanoidArm.RIGHT;
        model.rightArmPose = right ? main : off;
        model.leftArmPose = right ? off : main;
        super.m_7392_(player, yaw, partialTick, pose, buffers, light);
    }

    /**
     * Only EMPTY or ITEM here; Minecraft also picks bow, crossbow, block and other use poses.
     */
    private static ArmPose armPose(ItemStack stack) { return stack.isEmpty() ? ArmPose.EMPTY : ArmPose.ITEM; }
}
