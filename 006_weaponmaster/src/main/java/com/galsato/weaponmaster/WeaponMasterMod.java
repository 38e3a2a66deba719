/*
 * Sets up the mod at load time. The constructor registers one config spec and a display test. A
 * mod-bus listener then bakes that spec's values through ConfigHelper whenever a config event
 * arrives for it.
 */
package com.galsato.weaponmaster;

import com.galsato.weaponmaster.setup.configs.ConfigHelper;
import com.galsato.weaponmaster.setup.configs.ConfigHolder;

import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.IExtensionPoint;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;

@Mod(WeaponMasterMod.MODID)
public class WeaponMasterMod {

    public static final String MODID = "weaponmaster";

    public WeaponMasterMod() {
        final ModLoadingContext modLoadingContext = ModLoadingContext.get();
        // Registering here ties the spec to a config file, and the load and reload events for that
        // file later reach onModConfigEvent below.
        modLoadingContext.registerConfig(ModConfig.Type.CLIENT, ConfigHolder.COMMON_SPEC);
        // Accept any remote version so the mod does not block connecting to servers without it
        modLoadingContext.registerExtensionPoint(IExtensionPoint.DisplayTest.class,
                () -> new IExtensionPoint.DisplayTest(() -> "", (remoteVersion, isServer) -> true));

    }


    @Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
    public static class ModRegistryEvents {
        @SubscribeEvent
        public static void onModConfigEvent(ModConfigEvent event) {
            final ModConfig config = event.getConfig();
            // Rebake the configs when they change
            if (config.getSpec() == ConfigHolder.COMMON_SPEC) {
                // The reference comparison lets only a config built from COMMON_SPEC reach
                // bakeCommon, so events for any other spec pass with no effect.
                ConfigHelper.bakeCommon(config);

            }
        }
    }
}
