// Stand-in for Forge 1.7.10's net.minecraftforge.client.event.RenderPlayerEvent: a player being
// drawn by its renderer; Specials.Pre comes before the player's own extras are drawn.
package net.minecraftforge.client.event;

import net.minecraft.client.renderer.entity.RenderPlayer;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.eventbus.api.Event;

public class RenderPlayerEvent extends Event {
    public final EntityPlayer entityPlayer;
    public final RenderPlayer renderer;

    public RenderPlayerEvent(EntityPlayer player, RenderPlayer renderer) {
        this.entityPlayer = player;
        this.renderer = renderer;
    }

    public static class Specials extends RenderPlayerEvent {
        public Specials(EntityPlayer player, RenderPlayer renderer) { super(player, renderer); }

        public static class Pre extends Specials {
            public Pre(EntityPlayer player, RenderPlayer renderer) { super(player, renderer); }
        }
    }
}
