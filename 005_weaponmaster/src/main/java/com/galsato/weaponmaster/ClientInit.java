package com.galsato.weaponmaster;

import com.galsato.weaponmaster.gui.WeaponMasterScreen;
import com.galsato.weaponmaster.setup.PlayerEntityExtension;

import java.util.UUID;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.minecraft.class_1657;
import net.minecraft.class_2540;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;

import org.lwjgl.glfw.GLFW;

/**
 * Client-only, because it registers a key binding, a tick listener and client packet receivers.
 */
@Environment(EnvType.CLIENT)
public class ClientInit implements ClientModInitializer{
    public static class_304 OPEN_SCREEN;
    /**
     * One entry per slot index 0..32. Every position and rotation loop in these files covers
     * exactly 33 entries.
     */
    public static int[] slotPositions = new int[]{0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0};
    public static int[] slotRotations = new int[]{0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0};
    public static int xRot;
    public static int yRot;
    public static int fakexRot;
    public static int fakeyRot;
    public static int xPos;
    public static int yPos;
    /**
     * Eleven comma-separated entries: slots 1 to 9, then shield, then banner. This is the same
     * order as the eleven toggle values.
     */
    public static String slotAttachment ="1-body,2-body,3-rleg,4-lleg,5-rleg,6-lleg,7-body,8-body,9-rleg,shield-body,banner-head";
    /**
     * Eleven entries separated by "_", in the same slot order as slotAttachment. Each entry is a
     * comma list, then an axis letter, then a sign, all joined by ";".
     */
    public static String slotMover="none,chest;z;+_none,chest,1;z;+_none,legs;x;-_none,legs;x;+_none,legs,3;x;-_none,legs,4;x;+_none,chest,legs,1,2;z;+_none,shield;z;+_none,legs,3,5;x;-_none;z;-_none;z;-";
    /**
     * "empty" marks a blank list. The receivers below turn blank or one-character strings into
     * "empty".
     */
    public static String blacklist = "empty";
    public static String whitelist = "empty";



    @Override
    public void onInitializeClient() {
        OPEN_SCREEN = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.weaponmaster.opengui",
                class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_V,
                "key.weaponmaster.category"
        ));
        // Check if open screen button has been pressed client side on tick event, if so then open the screen
        ClientTickEvents.END_CLIENT_TICK.register(client ->{
            // The loop drains every queued press in one tick. Each press opens a new
            // WeaponMasterScreen.
            while(OPEN_SCREEN.method_1436()){
                class_310.method_1551().method_1507(new WeaponMasterScreen());
            }
        });



        // Handle all client network receiving packets here. These packets are from the server.
        // This sets if hiding or showing of items is done
        ClientPlayNetworking.registerGlobalReceiver(WeaponMasterMod.SERVER_SET_TOGGLE_SLOTS, onClientThread((client, handler, buf, responseSender) -> {
            // Packets are dropped while field_1724 is null. The same guard opens every receiver
            // here.
            if(client.field_1724 != null) {
                // The read order must match the server's writes: UUID first, then the int array.
                UUID playeruuid = buf.method_10790();
                int[] toggleSlots = buf.method_10787();
                if(playeruuid != null) {
                    // This returns null when that player is not loaded on this client, and the
                    // update is then dropped.
                    class_1657 player = client.field_1687.method_18470(playeruuid);
                    if(player != null) {
                    //Set all the slots to hide or show
                        ((PlayerEntityExtension) player).setToggleSlot(toggleSlots);
                    }
                }
            }
        }));
        // This sets the selected slot
        ClientPlayNetworking.registerGlobalReceiver(WeaponMasterMod.SERVER_SET_SELECTED_SLOTS_PACKETS, onClientThread((client, handler, buf, responseSender) -> {
            if(client.field_1724 != null) {
                UUID playeruuid = buf.method_10790();
                if(playeruuid != null) {
                    class_1657 player = client.field_1687.method_18470(playeruuid);
                    if(player != null) {
                    //Set the selected slot
                        ((PlayerEntityExtension) player).setSelectedSlot(buf.readInt());
                    }
                }
            }
        }));
        // This sets the position and rotation, attachment model, and mover model for each slot
        ClientPlayNetworking.registerGlobalReceiver(WeaponMasterMod.SERVER_SET_POS_ROT_ATTACH_MOVE, onClientThread((client, handler, buf, responseSender) -> {
            if(client.field_1724 != null) {
                String attachment = "";
                String mover = "";
                // The server writes positions, rotations, attachment, mover and UUID in that
                // order. The UUID is read last here, unlike in the other packets.
                int[] positions = buf.method_10787();
                int[] rotations = buf.method_10787();
                attachment += buf.method_19772();
                mover += buf.method_19772();
                UUID playeruuid = buf.method_10790();
                if(playeruuid != null && attachment != null && mover != null) {
                    class_1657 player = client.field_1687.method_18470(playeruuid);
                    if(player != null) {

                        // Set all the positions and rotations
                        for(int i = 0; i < 33; i++) {
                            ((PlayerEntityExtension) player).setHotbarSlotPosition(i, positions[i]);
                            ((PlayerEntityExtension) player).setHotbarSlotRotation(i,rotations[i]);
                        }
                        // Set the attachment and mover models
                    ((PlayerEntityExtension) player).setSlotAttachments(attachment);
                    ((PlayerEntityExtension) player).setMover(mover);
                    }
                }
            }
        }));

        // This sets the entity blacklist and whitelist
        ClientPlayNetworking.registerGlobalReceiver(WeaponMasterMod.SERVER_SET_POS_BLACKLIST_WHITELIST, onClientThread((client, handler, buf, responseSender) -> {
            if(client.field_1724 != null) {
                String bl = "";
                String wl = "";
                bl += buf.method_19772();
                wl += buf.method_19772();
                // If the string is only one character, it's trying to just set a blank string, so it is set to empty
                if(bl==null || bl.length()<=1) bl = "empty";
                if(wl==null || wl.length()<=1) wl = "empty";
                UUID playeruuid = buf.method_10790();
                if(playeruuid != null) {
                    class_1657 player = client.field_1687.method_18470(playeruuid);
                    if(player != null) {

                        // Set the blacklist and whitelist
                    ((PlayerEntityExtension) player).setBlacklist(bl);
                    ((PlayerEntityExtension) player).setWhitelist(wl);
                    }
                }
            }
        }));
        // This sets the ItemStack data for one hotbar slot
        ClientPlayNetworking.registerGlobalReceiver(WeaponMasterMod.SERVER_SET_ITEMSTACK_PACKETS, onClientThread((client, handler, buf, responseSender) -> {
            if(client.field_1724 != null) {
                UUID playeruuid = buf.method_10790();
                // The slot index is read before the stack. If the player is not found, the stack
                // is left unread in the discarded copy.
                int slot = buf.readInt();
                if(playeruuid != null) {
                    class_1657 player = client.field_1687.method_18470(playeruuid);
                    if(player != null) {
                        // Set the item stack of this one hot bar slot
                        ((PlayerEntityExtension) player).setHotbarSlot(slot,buf.method_10819());
                    }
                }
            }
        }));
    }

    // Packets arrive on the network thread; the receiver runs on the client thread with its own copy.
    public static ClientPlayNetworking.PlayChannelHandler onClientThread(ClientPlayNetworking.PlayChannelHandler receiver) {
        return (client, handler, buf, responseSender) -> {
            // execute may run the receiver after this handler has returned, so the copy is taken
            // now and the original buffer is not read later.
            class_2540 copy = PacketByteBufs.copy(buf);
            client.execute(() -> receiver.receive(client, handler, copy, responseSender));
        };
    }
}
