/*
 * Receives one player's per-slot toggle flags on the server and checks them against config.
 * Accepted values are stored in the sender's IPlayerStats, and the resulting array goes to nearby
 * players as PacketToggleDataForAll tagged with the sender's UUID. If the client array is
 * rejected, the packet's field is swapped for the configured defaults before the relay.
 */
package com.galsato.weaponmaster.setup.network;

import com.galsato.weaponmaster.setup.capabilities.IPlayerStats;
import com.galsato.weaponmaster.setup.capabilities.PlayerStatsProvider;
import com.galsato.weaponmaster.setup.configs.ConfigHolder;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.network.CustomPayloadEvent;

public class PacketToggleData {

    /**
     * One int per slot. The config defaults use 1 for true and 0 for false.
     */
    private int[] toggles;

    public PacketToggleData(FriendlyByteBuf buf) {
        this.toggles = buf.m_130100_();
    }

    public PacketToggleData(int[] toggles) {
        this.toggles = toggles;
    }

    /**
     * Writes the single array that the buf constructor reads back.
     */
    public void toBytes(FriendlyByteBuf buf) {
        buf.m_130089_(this.toggles);
    }

    public void handle(CustomPayloadEvent.Context ctx) {
        ctx.enqueueWork(() -> {
            ServerPlayer sender = ctx.getSender();
            if (!sender.m_9236_().f_46443_) {
                sender.getCapability(PlayerStatsProvider.PLAYER_STATS_CAPABILITY).ifPresent(cap -> {
                    IPlayerStats stats = cap;

                    // Eleven config booleans become ints, true as 1 and false as 0, so a config
                    // starting true,false gives {1,0,...}. They are read afresh on each packet.
                    int[] toggleSlots = new int[]{ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[0].get() ? 1 : 0, ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[1].get() ? 1 : 0, ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[2].get() ? 1 : 0, ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[3].get() ? 1 : 0, ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[4].get() ? 1 : 0,
                            ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[5].get() ? 1 : 0, ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[6].get() ? 1 : 0, ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[7].get() ? 1 : 0, ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[8].get() ? 1 : 0,
                            ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[9].get() ? 1 : 0, ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[10].get() ? 1 : 0};

                    // Accepted when non-null, at least eleven entries long and CAN_HIDE_ITEMS is
                    // on. The whole array is stored, so a 12-entry array keeps its extra value.
                    if(toggles != null && toggles.length >= toggleSlots.length && ConfigHolder.COMMON.CAN_HIDE_ITEMS.get()) {
                        stats.setToggleSlot(toggles);
                    }
                    else {
                        // Only the field changes, so the broadcast carries the defaults while the
                        // stored toggles stay as they were.
                        toggles = toggleSlots;
                    }
                    for(Player sp : ctx.getSender().m_9236_().m_6907_()) {
                        // Uses the same squared-distance cutoff of 3000 as the position packet.
                        if (sender.m_20280_(sp) < 3000) Networking.sendToClient(new PacketToggleDataForAll(toggles, sender.m_20148_()), (ServerPlayer) sp);
                    }
                });
            }
        });
        // Marks the packet handled before the queued work runs.
        ctx.setPacketHandled(true);
    }

}
