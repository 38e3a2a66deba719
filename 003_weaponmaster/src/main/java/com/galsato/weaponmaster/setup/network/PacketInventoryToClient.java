/*
 * Carries one player's nine hotbar stacks plus that player's UUID to the client and copies them
 * into that player's PLAYER_STATS_CAPABILITY there. One constructor fills the fields from
 * inventory indices 0 to 8; toBytes writes nine stacks then the UUID; the buffer constructor reads
 * them back in the same order. On receipt, handle schedules playerChanged, but only on the client
 * dist. playerChanged then looks up the matching player in the client's f_91073_ and overwrites
 * the nine hotbar slot values. Other capability data such as the selected slot, toggles, positions
 * and rotations is left alone.
 */
package com.galsato.weaponmaster.setup.network;

import com.galsato.weaponmaster.setup.capabilities.IPlayerStats;
import com.galsato.weaponmaster.setup.capabilities.PlayerStatsProvider;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.network.CustomPayloadEvent;
import net.minecraftforge.fml.DistExecutor;

public class PacketInventoryToClient {

        /**
         * Identifies which player's capability on the receiving client gets the stacks. It is not
         * necessarily the receiving player.
         */
        private UUID uuid;

        private ItemStack hotbarSlot1;
        private ItemStack hotbarSlot2;
        private ItemStack hotbarSlot3;
        private ItemStack hotbarSlot4;
        private ItemStack hotbarSlot5;
        private ItemStack hotbarSlot6;
        private ItemStack hotbarSlot7;
        private ItemStack hotbarSlot8;
        private ItemStack hotbarSlot9;



        /**
         * Reads nine stacks and then the UUID. The buffer has no field markers, so this order must
         * match toBytes exactly or every field after a mismatch is misread.
         */
        public PacketInventoryToClient(FriendlyByteBuf buf) {
            hotbarSlot1 = (buf.m_130267_());
            hotbarSlot2 = (buf.m_130267_());
            hotbarSlot3 = (buf.m_130267_());
            hotbarSlot4 = (buf.m_130267_());
            hotbarSlot5 = (buf.m_130267_());
            hotbarSlot6 = (buf.m_130267_());
            hotbarSlot7 = (buf.m_130267_());
            hotbarSlot8 = (buf.m_130267_());
            hotbarSlot9 = (buf.m_130267_());
            uuid = (buf.m_130259_());
        }

        /**
         * hotbarSlot1 takes inventory index 0 and hotbarSlot9 takes index 8, so slot numbers are
         * one higher than inventory indices.
         */
        public PacketInventoryToClient(Inventory inventory, UUID uuid) {
            this.hotbarSlot1 = inventory.m_8020_(0);
            this.hotbarSlot2 = inventory.m_8020_(1);
            this.hotbarSlot3 = inventory.m_8020_(2);
            this.hotbarSlot4 = inventory.m_8020_(3);
            this.hotbarSlot5 = inventory.m_8020_(4);
            this.hotbarSlot6 = inventory.m_8020_(5);
            this.hotbarSlot7 = inventory.m_8020_(6);
            this.hotbarSlot8 = inventory.m_8020_(7);
            this.hotbarSlot9 = inventory.m_8020_(8);
            this.uuid = uuid;
        }



        /**
         * Writes the nine-stacks-then-UUID layout the buffer constructor expects. Reordering here
         * requires the same change there.
         */
        public void toBytes(FriendlyByteBuf buf) {
            buf.writeItemStack(hotbarSlot1, false);
            buf.writeItemStack(hotbarSlot2, false);
            buf.writeItemStack(hotbarSlot3, false);
            buf.writeItemStack(hotbarSlot4, false);
            buf.writeItemStack(hotbarSlot5, false);
            buf.writeItemStack(hotbarSlot6, false);
            buf.writeItemStack(hotbarSlot7, false);
            buf.writeItemStack(hotbarSlot8, false);
            buf.writeItemStack(hotbarSlot9, false);
            buf.m_130077_(uuid);
        }

        public void handle(CustomPayloadEvent.Context ctx) {
            // unsafeRunWhenOn runs the inner supplier only on the client dist. The nested supplier
            // keeps the client-only Minecraft class from being loaded when this packet is handled
            // on a dedicated server.
            ctx.enqueueWork(()-> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, ()-> ()-> {
                        playerChanged();
                    })
            );



            ctx.setPacketHandled(true);
        }

        /**
         * Scans every entry from m_6907_() on the client's f_91073_. For the entry whose
         * m_20148_() equals uuid, it replaces the nine hotbar stacks in that entry's capability.
         * With no match, or no capability attached, nothing changes.
         */
        public void playerChanged() {

            Minecraft.m_91087_().f_91073_.m_6907_().forEach(sp -> {

                if (sp.m_20148_().equals(uuid)) {
                    sp.getCapability(PlayerStatsProvider.PLAYER_STATS_CAPABILITY).ifPresent(cap -> {


                        IPlayerStats stats = cap;
                        // The nine setters run in slot order, and slot 1 receives inventory index
                        // 0.
                        stats.setHotbarSlot1(hotbarSlot1);
                        stats.setHotbarSlot2(hotbarSlot2);
                        stats.setHotbarSlot3(hotbarSlot3);
                        stats.setHotbarSlot4(hotbarSlot4);
                        stats.setHotbarSlot5(hotbarSlot5);
                        stats.setHotbarSlot6(hotbarSlot6);
                        stats.setHotbarSlot7(hotbarSlot7);
                        stats.setHotbarSlot8(hotbarSlot8);
                        stats.setHotbarSlot9(hotbarSlot9);

                    });

                }



            });
        }
    }
