/*
 * Adds a HumanoidItemLayer to each of the two player renderers held in the skin map under "slim"
 * and "default".
 */
package com.galsato.weaponmaster.setup;

import com.galsato.weaponmaster.itemlayers.HumanoidItemLayer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.RenderPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(value = Dist.CLIENT, modid = "weaponmaster")
public class NewLayers {
    /**
     * Both keys must already be in the skin map, because a missing key makes get return null and
     * the following call throw a NullPointerException.
     */
    public static void addLayers() {
       RenderPlayer playerRenderer = Minecraft.func_71410_x().func_175598_ae().getSkinMap().get("slim");
       // Each layer gets the same renderer it is added to, found again under the same key.
       Minecraft.func_71410_x().func_175598_ae().getSkinMap().get("slim").func_177094_a(new HumanoidItemLayer(playerRenderer));
        playerRenderer = Minecraft.func_71410_x().func_175598_ae().getSkinMap().get("default");
        Minecraft.func_71410_x().func_175598_ae().getSkinMap().get("default").func_177094_a(new HumanoidItemLayer(playerRenderer));
    }
}
