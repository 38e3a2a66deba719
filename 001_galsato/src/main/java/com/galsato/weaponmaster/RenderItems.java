/*
 * Hooks the Forge player-render specials pre-event and hands the renderer and the player to
 * HumanoidItemLayer.doRenderLayer for drawing.
 */
package com.galsato.weaponmaster;

import com.galsato.weaponmaster.itemlayers.HumanoidItemLayer;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;

import net.minecraft.client.entity.AbstractClientPlayer;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.client.event.RenderPlayerEvent;

public class RenderItems {

    @SubscribeEvent
    public void onEvent(RenderPlayerEvent.Specials.Pre event) {
        EntityPlayer player = event.entityPlayer;
        // Only AbstractClientPlayer instances are passed on; any other EntityPlayer renders
        // without the extra layer.
        if (player instanceof AbstractClientPlayer) {
            HumanoidItemLayer.doRenderLayer(event.renderer, player);
        }
    }

}
