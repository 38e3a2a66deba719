/*
 * Tells the server that a player's slot changed. The server records the slot in the sender's
 * IPlayerStats and relays it to every player in the sender's m_6907_() list as a
 * PacketSlotDataForAll carrying the sender's UUID, with no distance limit.
 */
package com.galsato.weaponmaster.setup.network;

import com.galsato.weaponmaster.setup.capabilities.IPlayerStats;
import com.galsato.weaponmaster.setup.capabilities.PlayerStatsProvider;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.network.CustomPayloadEvent;

public class PacketSlotData {

    private int slotNum;

    /**
     * A single int on the wire, read here and written by toBytes.
     */
    public PacketSlotData(FriendlyByteBuf buf) {
        this.slotNum = buf.readInt();
    }

    public PacketSlotData(int slotnum) {
        this.slotNum = slotnum;
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.writeInt(this.slotNum);
    }

    public void handle(CustomPayloadEvent.Context ctx) {
        ctx.enqueueWork(() -> {
            ServerPlayer sender = ctx.getSender();
            // Proceeds only when f_46443_ on the sender's m_9236_() is false and the capability is
            // present.
            if (!sender.m_9236_().f_46443_) {
                sender.getCapability(PlayerStatsProvider.PLAYER_STATS_CAPABILITY).ifPresent(cap -> {
                    IPlayerStats stats = cap;
                    // The slot that is stored and relayed is the sender's server-side
                    // m_150109_().f_35977_, read when the queued work runs.
                    stats.setSelectedSlot(sender.m_150109_().f_35977_);
                    for(Player sp : ctx.getSender().m_9236_().m_6907_()) {
                        Networking.sendToClient(new PacketSlotDataForAll(sender.m_150109_().f_35977_, sender.m_20148_()), (ServerPlayer) sp);
                    }
                });
            }
        });
        ctx.setPacketHandled(true);
    }

}
