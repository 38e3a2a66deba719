/*
 * Mod bus lifecycle handlers that register IPlayerStats as a capability type and register network
 * messages during common setup. The key mapping is registered during client setup. Config values
 * are baked when a config event arrives for the common spec. Only the client setup handler depends
 * on the client side.
 */
package com.galsato.weaponmaster.setup;

import com.galsato.weaponmaster.setup.capabilities.IPlayerStats;
import com.galsato.weaponmaster.setup.configs.ConfigHelper;
import com.galsato.weaponmaster.setup.configs.ConfigHolder;
import com.galsato.weaponmaster.setup.network.Networking;

import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;

@Mod.EventBusSubscriber(modid = "weaponmaster", bus = Mod.EventBusSubscriber.Bus.MOD)
public class ModSetup {

    /**
     * Capabilities registration
     */
    @SubscribeEvent
    public static void registerCapabilities(final RegisterCapabilitiesEvent event) {
        event.register(IPlayerStats.class);
    }

    @SubscribeEvent
    public static void init(FMLCommonSetupEvent event) {
        // Runs in common setup, before ClientOnlyForgeSetup or the screen send any packets through
        // Networking.
        Networking.registerMessages();
    }

    @SubscribeEvent
    public static void clientSetup(final FMLClientSetupEvent event) {
        // Must run before any key input is handled, because ClientOnlyForgeSetup reads
        // KeyHandler.OPEN_SCREEN, which is null until this call.
        KeyHandler.register();
    }

    @SubscribeEvent
    public static void onModConfigEvent(final ModConfigEvent event) {
        final ModConfig config = event.getConfig();
        // A reference comparison picks out the common spec; configs built from any other spec are
        // ignored.
        if (config.getSpec() == ConfigHolder.COMMON_SPEC) {
            ConfigHelper.bakeCommon(config);
        }
    }

}
