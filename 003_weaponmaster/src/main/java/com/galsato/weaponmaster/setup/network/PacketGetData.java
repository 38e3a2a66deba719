/*
 * Answers a request from a player by sending back the held-slot state of every entry in the
 * collection that m_6907_() returns on the sender's m_9236_(). The int array round-trips through
 * toBytes and the buffer constructor, but handle does not read it, so the reply is the same
 * whatever it holds. For each entry, handle reads PLAYER_STATS_CAPABILITY and sends three packets
 * to the sender: PacketSlotDataForAll, PacketToggleDataForAll and PacketItemStackDataForAll. Each
 * one is tagged with that entry's m_20148_() so the receiving side can tell whose data it is.
 */
package com.galsato.weaponmaster.setup.network;

import com.galsato.weaponmaster.setup.capabilities.IPlayerStats;
import com.galsato.weaponmaster.setup.capabilities.PlayerStatsProvider;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.network.CustomPayloadEvent;

public class PacketGetData {

    private int[] StatName;




    /**
     * Decoding constructor. It must read the single array field the same way toBytes writes it,
     * because that array is the whole payload.
     */
    public PacketGetData(FriendlyByteBuf buf) {
        StatName = (buf.m_130100_());
    }



    public PacketGetData(int[] statname) {
        this.StatName = statname;

    }



    public void toBytes(FriendlyByteBuf buf) {
        buf.m_130089_(StatName);
    }

    public void handle(CustomPayloadEvent.Context ctx ) {
            // The lambda runs later as scheduled work, not inside this call. The sender and
            // capability reads happen there, and setPacketHandled below runs first.
            ctx.enqueueWork(()-> {
                final ServerPlayer sender = ctx.getSender();
                    ctx.getSender().m_9236_().m_6907_().forEach(sp -> {
                        sp.getCapability(PlayerStatsProvider.PLAYER_STATS_CAPABILITY).ifPresent(cap -> {
                            IPlayerStats stats = cap;
                            // A null slot is replaced by ItemStack.f_41583_, so each of the nine
                            // arguments passed to PacketItemStackDataForAll is non-null.
                            ItemStack stack1 = stats.getHotbarSlot1() != null ? stats.getHotbarSlot1() : ItemStack.f_41583_;
                            ItemStack stack2 = stats.getHotbarSlot2() != null ? stats.getHotbarSlot2() : ItemStack.f_41583_;
                            ItemStack stack3 = stats.getHotbarSlot3() != null ? stats.getHotbarSlot3() : ItemStack.f_41583_;
                            ItemStack stack4 = stats.getHotbarSlot4() != null ? stats.getHotbarSlot4() : ItemStack.f_41583_;
                            ItemStack stack5 = stats.getHotbarSlot5() != null ? stats.getHotbarSlot5() : ItemStack.f_41583_;
                            ItemStack stack6 = stats.getHotbarSlot6() != null ? stats.getHotbarSlot6() : ItemStack.f_41583_;
                            ItemStack stack7 = stats.getHotbarSlot7() != null ? stats.getHotbarSlot7() : ItemStack.f_41583_;
                            ItemStack stack8 = stats.getHotbarSlot8() != null ? stats.getHotbarSlot8() : ItemStack.f_41583_;
                            ItemStack stack9 = stats.getHotbarSlot9() != null ? stats.getHotbarSlot9() : ItemStack.f_41583_;



                            // Eleven ones are used when the capability has no toggle array yet. A
                            // stored array replaces this one whole, whatever its length.
                            int[] toggleSlots = {1,1,1,1,1,1,1,1,1,1,1};

                            if (stats.getToggleSlot() != null) {
                                toggleSlots = stats.getToggleSlot();
                            }
                            // The replies go to sender, not to sp, so one request produces three
                            // packets per entry. For example, four entries means twelve packets to
                            // the requester, sent in slot, toggle, stack order for each entry.
                            Networking.sendToClient(new PacketSlotDataForAll(stats.getSelectedSlot(), sp.m_20148_()), sender);
                            Networking.sendToClient(new PacketToggleDataForAll(toggleSlots, sp.m_20148_()), sender);
                            Networking.sendToClient(new PacketItemStackDataForAll(stack1, stack2, stack3, stack4, stack5, stack6, stack7, stack8, stack9, sp.m_20148_()), sender);
                        });
                    });
                });
            ctx.setPacketHandled(true);
            }
    }
