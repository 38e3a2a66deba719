/*
 * Answers a request for one player's held-slot state, picked by UUID from the collection that
 * m_6907_() returns on the sender's m_9236_(). handle scans that collection on scheduled work. For
 * the entry whose m_20148_() matches playerId, it reads PLAYER_STATS_CAPABILITY and sends the
 * selected slot, the toggle array and nine stacks back to the requester as three packets. This is
 * the single-player form of PacketGetData, with the same fallbacks and reply order.
 */
package com.galsato.weaponmaster.setup.network;

import com.galsato.weaponmaster.setup.capabilities.IPlayerStats;
import com.galsato.weaponmaster.setup.capabilities.PlayerStatsProvider;

import java.util.UUID;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.network.CustomPayloadEvent;

public class PacketGetPlayerData {

    /**
     * UUID of the player whose stats are requested. It is read and written with the same buffer
     * calls, so both sides must agree on that layout.
     */
    private UUID playerId;




    public PacketGetPlayerData(FriendlyByteBuf buf) {
        playerId = buf.m_130259_();
    }



    public PacketGetPlayerData(UUID playerId) {
        this.playerId = playerId;

    }



    public void toBytes(FriendlyByteBuf buf) {
        buf.m_130077_(playerId);
    }

    public void handle(CustomPayloadEvent.Context ctx ) {
            ctx.enqueueWork(()-> {
                final ServerPlayer sender = ctx.getSender();
                    ctx.getSender().m_9236_().m_6907_().forEach(sp -> {

                        // Compares the string forms of the two UUIDs. Only a matching entry gets a
                        // reply; if no entry matches, or the capability is absent, the requester
                        // receives nothing.
                        if (sp.m_20148_().toString().equals(playerId.toString())) {

                        sp.getCapability(PlayerStatsProvider.PLAYER_STATS_CAPABILITY).ifPresent(cap -> {
                            IPlayerStats stats = cap;
                            // Null slots fall back to ItemStack.f_41583_, so the stack packet is
                            // never built with a null argument.
                            ItemStack stack1 = stats.getHotbarSlot1() != null ? stats.getHotbarSlot1() : ItemStack.f_41583_;
                            ItemStack stack2 = stats.getHotbarSlot2() != null ? stats.getHotbarSlot2() : ItemStack.f_41583_;
                            ItemStack stack3 = stats.getHotbarSlot3() != null ? stats.getHotbarSlot3() : ItemStack.f_41583_;
                            ItemStack stack4 = stats.getHotbarSlot4() != null ? stats.getHotbarSlot4() : ItemStack.f_41583_;
                            ItemStack stack5 = stats.getHotbarSlot5() != null ? stats.getHotbarSlot5() : ItemStack.f_41583_;
                            ItemStack stack6 = stats.getHotbarSlot6() != null ? stats.getHotbarSlot6() : ItemStack.f_41583_;
                            ItemStack stack7 = stats.getHotbarSlot7() != null ? stats.getHotbarSlot7() : ItemStack.f_41583_;
                            ItemStack stack8 = stats.getHotbarSlot8() != null ? stats.getHotbarSlot8() : ItemStack.f_41583_;
                            ItemStack stack9 = stats.getHotbarSlot9() != null ? stats.getHotbarSlot9() : ItemStack.f_41583_;

                            // Default of eleven ones, kept only while the capability returns a
                            // null toggle array.
                            int[] toggleSlots = {1,1,1,1,1,1,1,1,1,1,1};

                            if (stats.getToggleSlot() != null) {
                                toggleSlots = stats.getToggleSlot();
                            }


                            // All three packets go to sender, each tagged with the matched
                            // player's m_20148_() so the requester files them under that player
                            // rather than under itself.
                            Networking.sendToClient(new PacketSlotDataForAll(stats.getSelectedSlot(), sp.m_20148_()), sender);
                            Networking.sendToClient(new PacketToggleDataForAll(toggleSlots, sp.m_20148_()), sender);
                            Networking.sendToClient(new PacketItemStackDataForAll(stack1, stack2, stack3, stack4, stack5, stack6, stack7, stack8, stack9, sp.m_20148_() ), sender);

                        });
                    }
                    });
                });
            // Runs before the scheduled lambda has executed, so the packet counts as handled even
            // if no reply is ever sent.
            ctx.setPacketHandled(true);
            }
    }
