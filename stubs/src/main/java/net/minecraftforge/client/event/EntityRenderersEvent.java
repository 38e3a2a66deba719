// Stand-in for Forge 1.17's net.minecraftforge.client.event.EntityRenderersEvent (mod bus):
// AddLayers hands out the player renderers by skin name so mods can add layers to them.
package net.minecraftforge.client.event;

import java.util.Map;

import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.PlayerRenderer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.Event;

public class EntityRenderersEvent extends Event {
    public static class AddLayers extends EntityRenderersEvent {
        private final Map<String, PlayerRenderer> skins;

        public AddLayers(Map<String, PlayerRenderer> skins) { this.skins = skins; }

        /** The player renderer of that skin ("default" or "slim"), or null. */
        public LivingEntityRenderer<? extends Player, ?> getSkin(String skinName) { return skins.get(skinName); }
    }
}
