/*
 * Server-to-client packet that sets the blacklist and whitelist on the stats capability of the
 * loaded player with the carried UUID.
 */
package com.galsato.weaponmaster.setup.network;

import com.galsato.weaponmaster.setup.capabilities.IPlayerStats;
import com.galsato.weaponmaster.setup.capabilities.PlayerStatsProvider;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.network.CustomPayloadEvent;
import net.minecraftforge.fml.DistExecutor;

public class PacketBLWLDataForAll {
    private String blacklist;
    private String whitelist;
    private UUID uuid;

    /**
     * Wire order is blacklist, whitelist, then UUID, matching toBytes.
     */
    public PacketBLWLDataForAll(FriendlyByteBuf buf) {
        blacklist = buf.m_130277_();
        whitelist = buf.m_130277_();
        uuid = buf.m_130259_();
    }

    public PacketBLWLDataForAll(String bl, String wl, UUID uuid) {
        this.blacklist = bl;
        this.whitelist = wl;
        this.uuid = uuid;
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.m_130070_(blacklist);
        buf.m_130070_(whitelist);
        buf.m_130077_(uuid);
    }

    public void handle(CustomPayloadEvent.Context ctx) {
        // DistExecutor runs playerChanged only on the client distribution, so the Minecraft client
        // class is not touched on a server.
        ctx.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> {
            playerChanged();
        }));
        ctx.setPacketHandled(true);
    }

    public void playerChanged() {
        // Scans the client's player list for a UUID match. If that player is not loaded, the
        // update is dropped, and a player without the capability is skipped by ifPresent.
        for (Player sp : Minecraft.m_91087_().f_91073_.m_6907_()) {
            if (sp.m_20148_().equals(uuid)) {
                sp.getCapability(PlayerStatsProvider.PLAYER_STATS_CAPABILITY).ifPresent(cap -> {
                    IPlayerStats stats = cap;
                    stats.setBlacklist(blacklist);
                    stats.setWhitelist(whitelist);
                });
            }
        }
    }
}
