// Stand-in for Minecraft's net.minecraft.client.model.AgeableListModel: a model that may be young.
package net.minecraft.client.model;

public abstract class AgeableListModel<E> extends EntityModel<E> {
}
