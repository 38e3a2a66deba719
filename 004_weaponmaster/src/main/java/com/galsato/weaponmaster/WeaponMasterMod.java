package com.galsato.weaponmaster;

import com.galsato.weaponmaster.itemlayers.HumanoidItemLayer;
import com.galsato.weaponmaster.setup.KeyHandler;
import com.galsato.weaponmaster.setup.configs.ConfigHolder;

import net.minecraft.client.renderer.entity.PlayerRenderer;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModLoadingContext;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

@Mod("weaponmaster_ydm")
public class WeaponMasterMod {
    /**
     * Display slots: hotbar 1-9, shield, banner, off hand and quiver, as the 13 attachment and
     * mover entries of ClientOnlyForgeSetup.
     */
    public static final int maxDisplaySlotNum = 13;

    /**
     * Runs once at load with the mod's own event bus; the layer listener must go on this bus, not
     * the game one.
     */
    public WeaponMasterMod(IEventBus modEventBus) {
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, ConfigHolder.COMMON_SPEC);
        KeyHandler.register();
        // Every player skin (default and slim) draws the carried items.
        modEventBus.addListener(EntityRenderersEvent.AddLayers.class, event -> {
            for (String skin : event.getSkins()) {
                PlayerRenderer renderer = event.getSkin(skin);
                // One layer per skin renderer, so both the default and slim player models draw the
                // items exactly once.
                renderer.addLayer(new HumanoidItemLayer<>(renderer));
            }
        });
    }
}
