// Stand-in for Minecraft's net.minecraft.client.renderer.ItemInHandRenderer (SRG names): draws no
// pixels, but records each item drawn with the pose it was drawn at.
package net.minecraft.client.renderer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import org.joml.Matrix4f;

public class ItemInHandRenderer {
    public record Drawn(LivingEntity entity, ItemStack stack, ItemDisplayContext context, Matrix4f pose) {}

    public final List<Drawn> drawn = new CopyOnWriteArrayList<>();

    public void m_269530_(LivingEntity entity, ItemStack stack, ItemDisplayContext context, boolean leftHand,
                          PoseStack poseStack, MultiBufferSource buffers, int light) {
        // Empty stacks are recorded too, while Minecraft's renderer draws nothing for them; the
        // matrix is copied, so later pose changes leave the record as drawn.
        drawn.add(new Drawn(entity, stack, context, new Matrix4f(poseStack.m_85850_().m_252922_())));
    }

    public void renderItem(LivingEntity entity, ItemStack stack, ItemDisplayContext context, boolean leftHand,
                           PoseStack poseStack, MultiBufferSource buffers, int light) {
        m_269530_(entity, stack, context, leftHand, poseStack, buffers, light);
    }
}
