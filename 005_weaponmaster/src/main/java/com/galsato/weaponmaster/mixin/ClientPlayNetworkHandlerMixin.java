/*
 * On joining a server, sends this client's weapon-slot settings from ModConfigs to the server as
 * five packets in a fixed order: slot, shield and banner toggles, the held slot index, positions,
 * rotations, attachment and mover, blacklist and whitelist, then an empty item request. Before the
 * later packets are built, the config values are copied into ClientInit's static fields, so the
 * client keeps the same values it reports.
 */
package com.galsato.weaponmaster.mixin;

import com.galsato.weaponmaster.ClientInit;
import com.galsato.weaponmaster.WeaponMasterMod;
import com.galsato.weaponmaster.config.ModConfigs;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.minecraft.class_1657;
import net.minecraft.class_2540;
import net.minecraft.class_2678;
import net.minecraft.class_310;
import net.minecraft.class_634;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_634.class)
public abstract class ClientPlayNetworkHandlerMixin {
    /**
     * Shadow of the target's class_310 field; its field_1724 supplies the player whose slot index
     * is sent below.
     */
    @Shadow @Final private class_310 field_3690;

    /**
     * Runs at the end of onGameJoin, so the handler's own join work is done before any of these
     * packets go out.
     */
    @Inject(at = @At("TAIL"), method = "onGameJoin")
    public void onServerJoin(class_2678 packet, CallbackInfo info) {
        boolean slot1 = ModConfigs.SLOT1;
        boolean slot2 = ModConfigs.SLOT2;
        boolean slot3 = ModConfigs.SLOT3;
        boolean slot4 = ModConfigs.SLOT4;
        boolean slot5 = ModConfigs.SLOT5;
        boolean slot6 = ModConfigs.SLOT6;
        boolean slot7 = ModConfigs.SLOT7;
        boolean slot8 = ModConfigs.SLOT8;
        boolean slot9 = ModConfigs.SLOT9;
        boolean shield = ModConfigs.SHIELD;
        boolean banner = ModConfigs.BANNER;

        class_2540 passedData = PacketByteBufs.create();
        // Payload is eleven ints, 1 for true and 0 for false, in the order slots 1 to 9, shield,
        // banner; with only SLOT2 enabled it is 0,1,0,0,0,0,0,0,0,0,0.
        passedData.writeInt(slot1 ? 1 : 0);
        passedData.writeInt(slot2 ? 1 : 0);
        passedData.writeInt(slot3 ? 1 : 0);
        passedData.writeInt(slot4 ? 1 : 0);
        passedData.writeInt(slot5 ? 1 : 0);
        passedData.writeInt(slot6 ? 1 : 0);
        passedData.writeInt(slot7 ? 1 : 0);
        passedData.writeInt(slot8 ? 1 : 0);
        passedData.writeInt(slot9 ? 1 : 0);
        passedData.writeInt(shield ? 1 : 0);
        passedData.writeInt(banner ? 1 : 0);

        ClientPlayNetworking.send(WeaponMasterMod.CLIENT_PACKET_TOGGLE_SLOTS, passedData);

        //selected slot
        class_1657 player = this.field_3690.field_1724;
        class_2540 selectedSlotData = PacketByteBufs.create();
        // Sends the single int held in field_7545 of the player's method_31548() result.
        selectedSlotData.writeInt(player.method_31548().field_7545);
        ClientPlayNetworking.send(WeaponMasterMod.CLIENT_PACKET_SELECTED_SLOT, selectedSlotData);

        // ClientInit takes the config values first, and the buffer below is filled from
        // ClientInit, so both sides start from the same values.
        ClientInit.slotPositions = ModConfigs.positions;
        ClientInit.slotRotations = ModConfigs.rotations;
        ClientInit.slotAttachment = ModConfigs.attachment;
        ClientInit.slotMover = ModConfigs.slotMover;

        class_2540 posRotData = PacketByteBufs.create();
        // Two method_10806 writes, then two method_10814 writes; a reader must consume them in
        // this order.
        posRotData.method_10806(ClientInit.slotPositions);
        posRotData.method_10806(ClientInit.slotRotations);
        posRotData.method_10814(ClientInit.slotAttachment);
        posRotData.method_10814(ClientInit.slotMover);
        ClientPlayNetworking.send(WeaponMasterMod.CLIENT_PACKET_POS_ROT_ATTACH_MOVE, posRotData);

        ClientInit.blacklist = ModConfigs.BLACKLIST;
        ClientInit.whitelist = ModConfigs.WHITELIST;

        class_2540 listData = PacketByteBufs.create();
        listData.method_10814(ClientInit.blacklist);
        listData.method_10814(ClientInit.whitelist);
        ClientPlayNetworking.send(WeaponMasterMod.CLIENT_PACKET_BLACKLIST_WHITELIST, listData);

        // Empty body: the channel alone carries the request, sent last after every setting above.
        class_2540 itemRequest = PacketByteBufs.empty();
        ClientPlayNetworking.send(WeaponMasterMod.CLIENT_PACKET_GET_ITEMSTACK_TO_CLIENT, itemRequest);

    }


}
