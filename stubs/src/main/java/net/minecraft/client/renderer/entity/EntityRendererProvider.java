// Stand-in for Minecraft 1.17's net.minecraft.client.renderer.entity.EntityRendererProvider: what
// entity renderers are built from.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.gui.Font;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.server.packs.resources.ResourceManager;

public interface EntityRendererProvider {
    class Context {
        /**
         * Keeps none of its arguments, unlike Minecraft's.
         */
        public Context(EntityRenderDispatcher dispatcher, ItemRenderer itemRenderer, ResourceManager resources,
                       EntityModelSet models, Font font) {
        }
    }
}
