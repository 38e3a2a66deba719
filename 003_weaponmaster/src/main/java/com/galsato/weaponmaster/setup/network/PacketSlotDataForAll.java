/*
 * Client-bound half of the slot sync: it names a player by UUID and the slot to record for them.
 * handle passes the work to playerChanged on the physical client only.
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

public class PacketSlotDataForAll {
    private int slotNum;
    private UUID uuid;

    public PacketSlotDataForAll(FriendlyByteBuf buf) {
        this.slotNum = buf.readInt();
        // The UUID follows the int, matching the order toBytes writes them in.
        this.uuid = buf.m_130259_();
    }

    public PacketSlotDataForAll(int slot, UUID uuid) {
        this.slotNum = slot;
        this.uuid = uuid;
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.writeInt(this.slotNum);
        buf.m_130077_(this.uuid);
    }

    public void handle(CustomPayloadEvent.Context ctx) {
        // DistExecutor keeps playerChanged, and with it the Minecraft class, from running outside
        // the client.
        ctx.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> this::playerChanged));
        ctx.setPacketHandled(true);
    }

    public void playerChanged() {

        // Scans every player in the client's f_91073_ list for the matching UUID. If that player
        // is not loaded or has no capability, the update is dropped.
        for (Player sp : Minecraft.m_91087_().f_91073_.m_6907_()) {

            if (sp.m_20148_().equals(uuid)) sp.getCapability(PlayerStatsProvider.PLAYER_STATS_CAPABILITY).ifPresent(cap -> {
                IPlayerStats stats = cap;
                stats.setSelectedSlot(slotNum);
            });

        }


    }
}
