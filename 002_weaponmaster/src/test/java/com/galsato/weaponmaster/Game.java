package com.galsato.weaponmaster;

import java.util.List;

import com.galsato.weaponmaster.setup.ForgeSetup;
import com.galsato.weaponmaster.setup.ModSetup;
import com.galsato.weaponmaster.setup.capabilities.IPlayerStats;
import com.galsato.weaponmaster.setup.capabilities.PlayerStatsProvider;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.fml.ForgeHost;

/** Test side of the host: loads 002 as Forge would (with the @Mod start and ModSetup it borrows) and joins a world. */
public final class Game {
    public static ForgeHost load() {
        // Every test and the Example load these same four classes.
        return ForgeHost.load(ForgeSetup.class, WeaponMasterMod.class, WeaponMasterMod.ModRegistryEvents.class, ModSetup.class);
    }

    public static ForgeHost join() {
        ForgeHost host = load();
        host.joinWorld("Dev");
        return host;
    }

    public static IPlayerStats stats(Player player) {
        // Returns null for a player without the capability, so the tests' assertNotNull checks
        // that the capability is attached.
        return player.getCapability(PlayerStatsProvider.PLAYER_STATS_CAPABILITY).orElse(null);
    }

    /** Messages the client sent to the server. */
    public static List<Object> sentToServer() {
        // The live list, not a copy: tests clear it between steps so that only new messages are
        // counted.
        return Minecraft.m_91087_().m_91403_().m_104910_().sent;
    }

    public static List<String> sentNames() {
        return sentToServer().stream().map(m -> m.getClass().getSimpleName()).toList();
    }
}
