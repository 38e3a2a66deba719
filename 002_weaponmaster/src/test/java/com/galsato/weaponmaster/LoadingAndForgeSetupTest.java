/*
 * Tests what loading 002 registers and what ForgeSetup does with player stats. The first test
 * reads the host after load only: the first config, the capability, the networking channel, the
 * key code and a HumanoidItemLayer on both skins. The other two join a world and check three
 * things. Every player, server and client copy, carries the stats capability. A death clone copies
 * each stored value into a new stats object. A clone not caused by death copies nothing.
 */
package com.galsato.weaponmaster;

import static com.galsato.weaponmaster.Game.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import com.galsato.weaponmaster.itemlayers.HumanoidItemLayer;
import com.galsato.weaponmaster.setup.KeyHandler;
import com.galsato.weaponmaster.setup.capabilities.IPlayerStats;
import com.galsato.weaponmaster.setup.capabilities.PlayerStatsProvider;
import com.galsato.weaponmaster.setup.configs.ConfigHolder;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TieredItem;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.ForgeHost;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fmlclient.registry.ClientRegistry;
import net.minecraftforge.network.ChannelBuilder;
import org.junit.jupiter.api.Test;

/** Issue 5, jobs 1-2: loading the mod, and ForgeSetup's capability and clone handlers. */
class LoadingAndForgeSetupTest {

    @Test
    void job1_loadingRegistersConfigCapabilityChannelKeyAndLayers() {
        ForgeHost host = load();
        // The first registered config is ConfigHolder.COMMON_SPEC, and it is registered with type
        // CLIENT.
        assertSame(ConfigHolder.COMMON_SPEC, host.configs.get(0).getSpec());
        assertEquals(ModConfig.Type.CLIENT, host.configs.get(0).getType());
        assertTrue(PlayerStatsProvider.PLAYER_STATS_CAPABILITY.isRegistered());
        // The channel is looked up by the id weaponmaster:networking; a null here means it was
        // never built.
        assertNotNull(ChannelBuilder.CHANNELS.get(new ResourceLocation("weaponmaster", "networking")));
        assertTrue(ClientRegistry.KEYS.contains(KeyHandler.OPEN_SCREEN));
        // 86 is the open-screen key code the other tests press through pressKey.
        assertEquals(86, KeyHandler.OPEN_SCREEN.getKey().m_84873_());
        for (String skin : List.of("default", "slim")) {
            assertTrue(host.minecraft.m_91290_().getSkinMap().get(skin).f_115291_.stream().anyMatch(l -> l instanceof HumanoidItemLayer));
        }
    }

    @Test
    void job2_everyPlayerHasTheCapabilityAndADeathCloneCopiesIt() {
        ForgeHost host = join();
        ServerPlayer other = host.addPlayer("Alex", 5, 0, 0);
        assertNotNull(stats(other));
        // Alex's client-side copy carries the capability too, not only the server player.
        assertNotNull(stats(host.clientPlayer(other)));
        IPlayerStats old = stats(host.serverPlayer);
        // Every kind of stored value gets a non-default setting (toggles, slots 1 and 9, the
        // selection), so a field the clone skips would show.
        old.setToggleSlot(new int[]{0, 1, 1, 1, 1, 1, 1, 1, 1, 0});
        ItemStack sword = new ItemStack(new TieredItem("minecraft:iron_sword"));
        old.setHotbarSlot1(sword);
        old.setHotbarSlot9(sword);
        old.setSelectedSlot(4);

        // respawn yields a new player whose stats object is a different one. Yet the toggle array
        // has equal contents, and both hotbar slots hold the very same ItemStack instance.
        IPlayerStats copy = stats(host.respawn());
        assertNotSame(old, copy);
        assertArrayEquals(old.getToggleSlot(), copy.getToggleSlot());
        assertSame(sword, copy.getHotbarSlot1());
        assertSame(sword, copy.getHotbarSlot9());
        assertEquals(4, copy.getSelectedSlot());
    }

    @Test
    void aCloneThatIsNotADeathCopiesNothing() {
        ForgeHost host = join();
        stats(host.serverPlayer).setSelectedSlot(4);
        stats(host.serverPlayer).setToggleSlot(new int[10]);
        ServerPlayer back = new ServerPlayer(host.serverLevel, host.serverPlayer.m_20148_(), "Dev");
        // The false flag marks the clone as not caused by death. The new player keeps defaults,
        // selection 0 and a null toggle array, although the old one holds 4 and ten zeros.
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(back, host.serverPlayer, false));
        assertEquals(0, stats(back).getSelectedSlot());
        assertNull(stats(back).getToggleSlot());
    }
}
