/*
 * Carries one player's nine hotbar stacks and UUID to a client, where they are written into that
 * player's PLAYER_STATS_CAPABILITY. PacketGetData and PacketGetPlayerData build it from capability
 * values with nulls already replaced by ItemStack.f_41583_. toBytes writes nine stacks then the
 * UUID, and the buffer constructor reads them back in that order. On receipt, handle schedules
 * playerChanged only on the client dist, where the matching player's nine slot values are
 * overwritten.
 */
package com.galsato.weaponmaster.setup.network;

import com.galsato.weaponmaster.setup.capabilities.IPlayerStats;
import com.galsato.weaponmaster.setup.capabilities.PlayerStatsProvider;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.network.CustomPayloadEvent;
import net.minecraftforge.fml.DistExecutor;

public class PacketItemStackDataForAll {

        /**
         * UUID of the player whose capability receives the stacks. A client can hold data for
         * every listed player, not only itself.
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
         * Reads nine stacks and then the UUID. This order must stay identical to toBytes, since
         * nothing in the buffer marks where one field ends.
         */
        public PacketItemStackDataForAll(FriendlyByteBuf buf) {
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
         * Takes the stacks as given, without replacing nulls. Callers in this package replace
         * nulls before calling, which keeps toBytes from being handed a null stack.
         */
        public PacketItemStackDataForAll(ItemStack hotbarSlot1, ItemStack hotbarSlot2, ItemStack hotbarSlot3, ItemStack hotbarSlot4, ItemStack hotbarSlot5, ItemStack hotbarSlot6, ItemStack hotbarSlot7, ItemStack hotbarSlot8, ItemStack hotbarSlot9, UUID uuid) {
            this.hotbarSlot1 = hotbarSlot1;
            this.hotbarSlot2 = hotbarSlot2;
            this.hotbarSlot3 = hotbarSlot3;
            this.hotbarSlot4 = hotbarSlot4;
            this.hotbarSlot5 = hotbarSlot5;
            this.hotbarSlot6 = hotbarSlot6;
            this.hotbarSlot7 = hotbarSlot7;
            this.hotbarSlot8 = hotbarSlot8;
            this.hotbarSlot9 = hotbarSlot9;
            this.uuid = uuid;
        }



        /**
         * Writes nine stacks and then the UUID, the exact order the buffer constructor reads.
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
            // The nested supplier passed to unsafeRunWhenOn runs only on the client dist. This
            // keeps the Minecraft client class out of reach when the code is handled on a
            // dedicated server.
            ctx.enqueueWork(()-> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, ()-> ()-> {
                        playerChanged();
                    })
            );



            ctx.setPacketHandled(true);
        }

        /**
         * Walks the entries from m_6907_() on the client's f_91073_ and applies the stacks to the
         * one whose m_20148_() equals uuid. If that player is not in the client's list, for
         * example because the player has not been loaded yet, the data is dropped.
         */
        public void playerChanged() {

            Minecraft.m_91087_().f_91073_.m_6907_().forEach(sp -> {

                if (sp.m_20148_().equals(uuid)) {
                    sp.getCapability(PlayerStatsProvider.PLAYER_STATS_CAPABILITY).ifPresent(cap -> {


                        IPlayerStats stats = cap;
                        // Only the nine stack fields change. The selected slot and toggles arrive
                        // in their own packets, which PacketGetData sends before this one.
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
