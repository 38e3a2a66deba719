// Stand-in for Minecraft's net.minecraft.client.renderer.entity.LivingEntityRenderer (SRG names,
// plus the 1.12/1.16 func_177094_a for addLayer): renders by running its layers.
package net.minecraft.client.renderer.entity;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.world.entity.LivingEntity;

public class LivingEntityRenderer<T extends LivingEntity, M extends EntityModel<T>> implements IEntityRenderer<T, M> {
    protected final M model;
    public final List<RenderLayer<T, M>> f_115291_ = new ArrayList<>();

    public LivingEntityRenderer(M model) { this.model = model; }

    @Override public M m_7200_() { return model; }

    public boolean m_115326_(RenderLayer<T, M> layer) { return f_115291_.add(layer); }

    public boolean func_177094_a(RenderLayer<T, M> layer) { return m_115326_(layer); }

    public boolean addLayer(RenderLayer<T, M> layer) { return m_115326_(layer); }

    public void m_7392_(T entity, float yaw, float partialTick, PoseStack pose, MultiBufferSource buffers, int light) {
        // Limb swing, head yaw and pitch are passed as zero, and only the layers draw, not the
        // model, unlike Minecraft's renderer.
        model.setupAnim(entity, 0, 0, entity.f_19797_ + partialTick, 0, 0);
        for (RenderLayer<T, M> layer : f_115291_) layer.render(pose, buffers, light, entity, 0, 0, partialTick, entity.f_19797_, 0, 0);
    }
}
