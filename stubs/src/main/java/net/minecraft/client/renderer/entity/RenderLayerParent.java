// Stand-in for Minecraft's net.minecraft.client.renderer.entity.RenderLayerParent (SRG names).
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.EntityModel;

public interface RenderLayerParent<T, M extends EntityModel<T>> {
    M m_7200_();
}
