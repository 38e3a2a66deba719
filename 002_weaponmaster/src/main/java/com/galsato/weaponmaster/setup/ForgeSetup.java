/*
 * Forge bus handlers that run on both sides. Each Player entity gets its own PlayerStatsProvider
 * under the weaponmaster:weaponmasterstats key. When a player is cloned after death, the old
 * entity's capabilities are revived, its stats are copied onto the new entity, and the old
 * capabilities are invalidated again.
 */
package com.galsato.weaponmaster.setup;

import com.galsato.weaponmaster.setup.capabilities.IPlayerStats;
import com.galsato.weaponmaster.setup.capabilities.PlayerStatsProvider;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "weaponmaster", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ForgeSetup {

    @SubscribeEvent
    public static void onAttachCapabilitiesEvent(AttachCapabilitiesEvent<Entity> event) {
        if(event.getObject() instanceof Player) {
            // A fresh provider per attach, so no two players share a stats instance.
            PlayerStatsProvider playerStatsProvider = new PlayerStatsProvider();
            event.addCapability(new ResourceLocation("weaponmaster", "weaponmasterstats"), playerStatsProvider);
        }
    }

    // Copies the stats of the dead player over to the respawned one
    @SubscribeEvent
    public static void onPlayerDeath(PlayerEvent.Clone event) {
        // Clones that do not come from death copy nothing here.
        if (event.isWasDeath()) {
            // Lets getCapability on the dead entity return its stats; the copy below only runs if
            // both entities expose the capability.
            event.getOriginal().reviveCaps();
            event.getOriginal().getCapability(PlayerStatsProvider.PLAYER_STATS_CAPABILITY).ifPresent(cap -> {
                IPlayerStats originalStats = cap;
                event.getEntity().getCapability(PlayerStatsProvider.PLAYER_STATS_CAPABILITY).ifPresent(cap2 -> {
                    IPlayerStats iPlayerStats = cap2;
                    // Eleven values are copied: the toggle array, nine hotbar slots and the
                    // selected slot. A field added to IPlayerStats needs its own line here to
                    // survive death.
                    iPlayerStats.setToggleSlot(originalStats.getToggleSlot());
                    iPlayerStats.setHotbarSlot1(originalStats.getHotbarSlot1());
                    iPlayerStats.setHotbarSlot2(originalStats.getHotbarSlot2());
                    iPlayerStats.setHotbarSlot3(originalStats.getHotbarSlot3());
                    iPlayerStats.setHotbarSlot4(originalStats.getHotbarSlot4());
                    iPlayerStats.setHotbarSlot5(originalStats.getHotbarSlot5());
                    iPlayerStats.setHotbarSlot6(originalStats.getHotbarSlot6());
                    iPlayerStats.setHotbarSlot7(originalStats.getHotbarSlot7());
                    iPlayerStats.setHotbarSlot8(originalStats.getHotbarSlot8());
                    iPlayerStats.setHotbarSlot9(originalStats.getHotbarSlot9());
                    iPlayerStats.setSelectedSlot(originalStats.getSelectedSlot());
                });
            });
            // Runs after the copy, putting the old entity's capabilities back in the invalidated
            // state that reviveCaps lifted.
            event.getOriginal().invalidateCaps();
        }
    }
}
