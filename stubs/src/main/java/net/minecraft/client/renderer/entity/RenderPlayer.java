// Stand-in for Minecraft 1.7.10/1.12's net.minecraft.client.renderer.entity.RenderPlayer: the older
// name of the player renderer, so every PlayerRenderer is one and layers accept it.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;

public interface RenderPlayer extends IEntityRenderer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {
}
