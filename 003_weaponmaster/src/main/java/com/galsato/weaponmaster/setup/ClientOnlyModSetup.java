/*
 * Registers client key bindings, then queues a HumanoidItemLayer onto both player renderers in the
 * skin map, "slim" and "default", so both player models draw the layer.
 */
package com.galsato.weaponmaster.setup;

import com.galsato.weaponmaster.itemlayers.HumanoidItemLayer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.IEntityRenderer;
import net.minecraft.client.renderer.entity.PlayerRenderer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

@Mod.EventBusSubscriber(modid = "weaponmaster", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public class ClientOnlyModSetup {
    @SubscribeEvent
    public static void clientSetup(FMLClientSetupEvent event) {
        KeyHandler.register();
        // Queued so the layer work runs on the main thread rather than during the parallel mod
        // setup.
        event.enqueueWork(() -> addLayers());
    }

    /**
     * The raw IEntityRenderer cast lets each renderer pass into the layer constructor, hence the
     * suppressed warnings.
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
	public static void addLayers() {
		PlayerRenderer renderer = Minecraft.func_71410_x().func_175598_ae().getSkinMap().get("slim");
		Minecraft.func_71410_x().func_175598_ae().getSkinMap().get("slim")
				.func_177094_a(new HumanoidItemLayer<>((IEntityRenderer) renderer));
		PlayerRenderer renderer2 = Minecraft.func_71410_x().func_175598_ae().getSkinMap().get("default");
		Minecraft.func_71410_x().func_175598_ae().getSkinMap().get("default")
				.func_177094_a(new HumanoidItemLayer<>((IEntityRenderer) renderer2));

	}
}
