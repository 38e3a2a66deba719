/*
 * Shared helpers for the Forge test classes: two item instances, join() which loads the mod and
 * joins a world named "Dev", and readers for a player's IPlayerStats capability and for the
 * messages recorded on a player's connection.
 */
package com.galsato.weaponmaster;

import java.util.List;

import com.galsato.weaponmaster.setup.capabilities.IPlayerStats;
import com.galsato.weaponmaster.setup.capabilities.PlayerStatsProvider;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.TieredItem;
import net.minecraftforge.fml.ForgeHost;

/** Test side of the host: loads 003 as Forge would and joins a fresh world. */
public final class Game {
    /**
     * Tests compare items with assertSame, so they rely on these being single shared instances.
     */
    public static final Item SWORD = new TieredItem("minecraft:iron_sword");
    public static final Item STICK = new Item("minecraft:stick");

    public static ForgeHost join() {
        // Loading comes first so the mod's setup has run before the world is joined.
        ForgeHost host = ForgeHost.load();
        host.joinWorld("Dev");
        return host;
    }

    public static IPlayerStats stats(Player player) {
        // orElse(null) makes a missing capability show up as null, which the assertNotNull checks
        // depend on.
        return player.getCapability(PlayerStatsProvider.PLAYER_STATS_CAPABILITY).orElse(null);
    }

    /** Messages the server sent to this player's client. */
    public static List<Object> sent(ServerPlayer player) {
        // Returns the list field itself, so a test that clears it resets what later checks see.
        return player.f_8906_.getConnection().sent;
    }

    public static List<String> sentNames(ServerPlayer player) {
        // Simple class names in send order; toList gives a snapshot that later sends don't change.
        return sent(player).stream().map(m -> m.getClass().getSimpleName()).toList();
    }
}
