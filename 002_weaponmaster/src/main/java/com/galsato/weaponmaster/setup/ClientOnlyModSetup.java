/*
 * Attaches a HumanoidItemLayer to the player renderers for the "default" and "slim" skins when the
 * client's layer-registration event fires on the mod bus.
 */
package com.galsato.weaponmaster.setup;

import com.galsato.weaponmaster.itemlayers.HumanoidItemLayer;

import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "weaponmaster", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public class ClientOnlyModSetup {

    @SubscribeEvent
    public static void addLayers(EntityRenderersEvent.AddLayers event) {
        // Adding the layer to the player
        addPlayerLayer(event, "default");
        addPlayerLayer(event, "slim");
    }

    private static void addPlayerLayer(EntityRenderersEvent.AddLayers event, String skinName) {
        LivingEntityRenderer<? extends Player, ?> render = event.getSkin(skinName);
        // The instanceof test is false for null, so a skin name with no renderer simply gets no
        // layer.
        if (render instanceof LivingEntityRenderer<?, ?>) {
            render.m_115326_(new HumanoidItemLayer<>((RenderLayerParent) render));
        }
    }
}
