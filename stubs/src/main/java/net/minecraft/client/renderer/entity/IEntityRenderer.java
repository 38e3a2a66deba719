// Stand-in for Minecraft 1.16's net.minecraft.client.renderer.entity.IEntityRenderer: the older
// name of RenderLayerParent, so a renderer cast to either can be given to a layer.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.EntityModel;

public interface IEntityRenderer<T, M extends EntityModel<T>> extends RenderLayerParent<T, M> {
}
