/*
 * Client-bound relay of one player's toggle array. It is decoded in the order toBytes writes it
 * and applied on the physical client to the IPlayerStats of the player whose UUID matches.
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

public class PacketToggleDataForAll {

    private int[] toggles;
    private UUID uuid;

    public PacketToggleDataForAll(FriendlyByteBuf buf) {
        this.toggles = buf.m_130100_();
        this.uuid = buf.m_130259_();
    }

    public PacketToggleDataForAll(int[] toggles, UUID uuid) {
        this.toggles = toggles;
        this.uuid = uuid;
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.m_130089_(this.toggles);
        buf.m_130077_(this.uuid);
    }

    public void handle(CustomPayloadEvent.Context ctx) {
        // DistExecutor confines playerChanged and its use of Minecraft to the client.
        ctx.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> this::playerChanged));
        ctx.setPacketHandled(true);
    }

    public void playerChanged() {

        // Scans the client's f_91073_ player list for the UUID. An unloaded player, or one without
        // the capability, gets no update.
        for (Player sp : Minecraft.m_91087_().f_91073_.m_6907_()) {

            if (sp.m_20148_().equals(uuid)) sp.getCapability(PlayerStatsProvider.PLAYER_STATS_CAPABILITY).ifPresent(cap -> {
                IPlayerStats stats = cap;
                // The array is passed on unchecked; the server sends either a client array of at
                // least eleven entries or the eleven config defaults.
                stats.setToggleSlot(toggles);
            });

        }


    }
}
