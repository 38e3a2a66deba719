// Stand-in for Minecraft's net.minecraft.client.renderer.entity.player.PlayerRenderer as the
// callers import it (renderer.entity): the slim or default player renderer.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;

public class PlayerRenderer extends LivingEntityRenderer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> implements RenderPlayer {
    public PlayerRenderer() { super(new PlayerModel<>()); }
}
