package com.galsato.weaponmaster.setup;

import com.galsato.weaponmaster.itemlayers.HumanoidItemLayer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "weaponmaster", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public class ClientOnlyModSetup {

    /**
     * Added for both player model variants so the layer shows whichever skin type a player uses.
     */
    @SubscribeEvent
    public static void addLayers(EntityRenderersEvent.AddLayers event) {
        // Adding the layer to the player
        addPlayerLayer(event, "default");
        addPlayerLayer(event, "slim");
    }

    private static void addPlayerLayer(EntityRenderersEvent.AddLayers event, String skinName) {
        LivingEntityRenderer<? extends Player, ?> render = event.getSkin(skinName);
        // The instanceof test is false for null, so a skin name without a renderer is skipped.
        if (render instanceof LivingEntityRenderer<?, ?>) {
            Minecraft mc = Minecraft.m_91087_();
            EntityRendererProvider.Context ctx = new EntityRendererProvider.Context(mc.m_91290_(), mc.m_91291_(), mc.m_91098_(), mc.m_167973_(), mc.f_91062_);
            LivingEntityRenderer<? extends Player, ?> livingRenderer = render;
            // The raw cast lets the wildcard-typed renderer accept the generic layer.
            livingRenderer.m_115326_(new HumanoidItemLayer<>((RenderLayerParent) livingRenderer));
        }
    }
}
