// Stand-in for Minecraft 1.17's net.minecraft.client.model.geom.EntityModelSet: the baked entity models.
package net.minecraft.client.model.geom;

public class EntityModelSet {
}
