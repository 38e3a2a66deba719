// Stand-in for Minecraft's net.minecraft.client.model.EntityModel.
package net.minecraft.client.model;

/**
 * Concrete here; Minecraft's EntityModel is abstract.
 */
public class EntityModel<T> {
    public boolean young;

    /** Poses the parts for the entity before it is drawn. */
    public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {}
}
