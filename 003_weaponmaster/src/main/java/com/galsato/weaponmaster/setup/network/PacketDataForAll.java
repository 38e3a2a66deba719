/*
 * Server-to-client packet that copies one hotbar stack onto the stats capability of the loaded
 * player with the carried UUID, so the client's copy of that player's slot matches what the server
 * stored.
 */
package com.galsato.weaponmaster.setup.network;

import com.galsato.weaponmaster.setup.capabilities.IPlayerStats;
import com.galsato.weaponmaster.setup.capabilities.PlayerStatsProvider;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.network.CustomPayloadEvent;
import net.minecraftforge.fml.DistExecutor;

public class PacketDataForAll {
    private int slotNum;
    private ItemStack stack;
    private UUID uuid;

    /**
     * Wire order is slot int, ItemStack, then UUID, mirroring toBytes.
     */
    public PacketDataForAll(FriendlyByteBuf buf) {
        this.slotNum = buf.readInt();
        this.stack = buf.m_130267_();
        this.uuid = buf.m_130259_();
    }

    public PacketDataForAll(int slot, ItemStack itemstack, UUID uuid) {
        this.slotNum = slot;
        this.stack = itemstack;
        this.uuid = uuid;
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.writeInt(this.slotNum);
        buf.writeItemStack(stack, false);
        buf.m_130077_(uuid);
    }

    public void handle(CustomPayloadEvent.Context ctx) {
        // Client-only dispatch, queued for the main thread before the packet is marked handled.
        ctx.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> {
            playerChanged();

        }));
        ctx.setPacketHandled(true);
    }

    public void playerChanged() {
        // Players whose UUID differs are skipped, so if nothing matches, no stats change.
        for (Player sp : Minecraft.m_91087_().f_91073_.m_6907_()) {
            if (sp.m_20148_().equals(uuid)) {
                sp.getCapability(PlayerStatsProvider.PLAYER_STATS_CAPABILITY).ifPresent(cap -> {
                    IPlayerStats stats = cap;
                    // There is no range check here: slotNum 0 to 8 maps to setHotbarSlot1 through
                    // setHotbarSlot9, and any other value matches no branch and leaves the stats
                    // as they were.
                    if (slotNum == 0) {
                        stats.setHotbarSlot1(this.stack);
                    } else if (slotNum == 1) {
                        stats.setHotbarSlot2(this.stack);
                    } else if (slotNum == 2) {
                        stats.setHotbarSlot3(this.stack);
                    } else if (slotNum == 3) {
                        stats.setHotbarSlot4(this.stack);
                    } else if (slotNum == 4) {
                        stats.setHotbarSlot5(this.stack);
                    } else if (slotNum == 5) {
                        stats.setHotbarSlot6(this.stack);
                    } else if (slotNum == 6) {
                        stats.setHotbarSlot7(this.stack);
                    } else if (slotNum == 7) {
                        stats.setHotbarSlot8(this.stack);
                    } else if (slotNum == 8) {
                        stats.setHotbarSlot9(this.stack);
                    }
                });
            }
        }
    }
}
