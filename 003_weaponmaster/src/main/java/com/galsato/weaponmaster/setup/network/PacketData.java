/*
 * Client-to-server notice that one hotbar slot changed. The server reads that slot from the
 * sender's own inventory, stores it on the stats capability and relays it to players as
 * PacketDataForAll. The ItemStack carried in the packet is replaced on the server, so only the
 * slot index from the client decides what is stored.
 */
package com.galsato.weaponmaster.setup.network;

import com.galsato.weaponmaster.setup.capabilities.IPlayerStats;
import com.galsato.weaponmaster.setup.capabilities.PlayerStatsProvider;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.network.CustomPayloadEvent;

public class PacketData {
    private int slotNum;
    private ItemStack stack;

    /**
     * Reads an int slot and then an ItemStack, the same order toBytes writes them.
     */
    public PacketData(FriendlyByteBuf buf){
        this.slotNum = buf.readInt();
        this.stack = buf.m_130267_();
    }

    public PacketData(int slotnum, ItemStack itemstack){
        this.slotNum = slotnum;
        this.stack = itemstack;
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.writeInt(this.slotNum);
        buf.writeItemStack(stack, false);
    }

    public void handle(CustomPayloadEvent.Context ctx) {
        ctx.enqueueWork(() -> {

            ServerPlayer sender = ctx.getSender();
            if (!sender.m_9236_().f_46443_) {
                sender.getCapability(PlayerStatsProvider.PLAYER_STATS_CAPABILITY).ifPresent(cap -> {
                    IPlayerStats stats = cap;
                    // Only indices 0 to 8 are accepted; any other value returns from the lambda
                    // before anything is stored or relayed.
                    if (slotNum < 0 || slotNum > 8) {
                        return;
                    }
                    // Slot n maps to setHotbarSlot(n+1); for example, slotNum 4 reads inventory
                    // index 4 and calls setHotbarSlot5.
                    this.stack = sender.m_150109_().m_8020_(slotNum).m_41777_();
                    if(slotNum == 0){
                        stats.setHotbarSlot1(this.stack);
                    }

                    else if(slotNum == 1){
                        stats.setHotbarSlot2(this.stack);
                    }

                    else if(slotNum == 2){
                        stats.setHotbarSlot3(this.stack);
                    }

                    else if(slotNum == 3){
                        stats.setHotbarSlot4(this.stack);
                    }

                    else if(slotNum == 4){
                        stats.setHotbarSlot5(this.stack);
                    }
                    else if(slotNum == 5){
                        stats.setHotbarSlot6(this.stack);
                    }
                    else if(slotNum == 6){
                        stats.setHotbarSlot7(this.stack);
                    }

                    else if(slotNum == 7){
                        stats.setHotbarSlot8(this.stack);
                    }
                    else if(slotNum == 8){
                        stats.setHotbarSlot9(this.stack);
                    }

                    // Unlike PacketBLWLData there is no distance test: every player in the
                    // sender's m_9236_().m_6907_() list gets the relay, including the sender if it
                    // is listed.
                    for (Player sp : ctx.getSender().m_9236_().m_6907_()) {
                        Networking.sendToClient(new PacketDataForAll(this.slotNum, this.stack, sender.m_20148_()), (ServerPlayer) sp);
                    }
                });
            }
        });
        ctx.setPacketHandled(true);
    }
}
