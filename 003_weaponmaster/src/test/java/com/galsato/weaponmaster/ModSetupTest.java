/*
 * Checks the mod-bus setup straight after ForgeHost.load(), without joining a world. The first
 * test checks that the capability, the networking channel and its message count, the screen key
 * and the item layer on both skin models are registered. The second test checks that the config is
 * written with defaults, rewritten when a value is set, and re-read when its file is edited and
 * reloaded.
 */
package com.galsato.weaponmaster;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.util.List;

import com.galsato.weaponmaster.itemlayers.HumanoidItemLayer;
import com.galsato.weaponmaster.setup.KeyHandler;
import com.galsato.weaponmaster.setup.capabilities.PlayerStatsProvider;
import com.galsato.weaponmaster.setup.configs.ConfigHolder;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.fml.ForgeHost;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fmlclient.registry.ClientRegistry;
import net.minecraftforge.network.ChannelBuilder;
import org.junit.jupiter.api.Test;

/** Job 1: the mod-bus setup (ModSetup, ClientOnlyModSetup) as Forge runs it. */
class ModSetupTest {

    @Test
    void setupRegistersCapabilityChannelKeyAndLayers() {
        ForgeHost host = ForgeHost.load();
        assertTrue(PlayerStatsProvider.PLAYER_STATS_CAPABILITY.isRegistered());
        // The channel is found by its weaponmaster:networking id, and all 14 message types must be
        // registered on it.
        assertEquals(14, ChannelBuilder.CHANNELS.get(new ResourceLocation("weaponmaster", "networking")).messageCount());
        assertTrue(ClientRegistry.KEYS.contains(KeyHandler.OPEN_SCREEN));
        // Key code 86 is the one the screen tests press to open WeaponMasterScreen.
        assertEquals(86, KeyHandler.OPEN_SCREEN.getKey().m_84873_());
        // Both skin models must carry the layer, or players using the other skin would draw no
        // items.
        for (String skin : List.of("slim", "default")) {
            assertTrue(host.minecraft.m_91290_().getSkinMap().get(skin).f_115291_.stream().anyMatch(l -> l instanceof HumanoidItemLayer));
        }
    }

    @Test
    void configIsBakedWhenLoadedAndWhenItsFileChanges() throws Exception {
        ForgeHost host = ForgeHost.load();
        ModConfig config = new ModConfig(ModConfig.Type.CLIENT, ConfigHolder.COMMON_SPEC, "weaponmaster");
        // Deleting the file first makes registerConfig write fresh defaults, so the default
        // hidetick of 20 appears.
        Files.deleteIfExists(config.getFullPath());
        host.registerConfig(config);
        assertTrue(Files.readString(config.getFullPath()).contains("hidetick = 20"));

        ConfigHolder.COMMON.hideTick.set(7);
        // Setting a value through the spec must rewrite the file at once.
        assertTrue(Files.readString(config.getFullPath()).contains("hidetick = 7"));

        // The reverse direction: text edited on disk, then reloadConfig, must bake the new value 9
        // into ConfigHolder.COMMON.hideTick.
        Files.writeString(config.getFullPath(), Files.readString(config.getFullPath()).replace("hidetick = 7", "hidetick = 9"));
        host.reloadConfig(config);
        assertEquals(9, ConfigHolder.COMMON.hideTick.get());
    }
}
