/*
 * Binds a key that opens WeaponMasterScreen and registers four packet receivers that copy
 * server-sent state into a player's PlayerEntityExtension fields. Each receiver first reads a
 * player name, then searches class_310.method_1551().field_1687.method_18456() for the player
 * whose method_5477().getString() equals it. The reads after the name define each packet's layout,
 * so the sender has to write its values in the same order. Every handler is wrapped by
 * onClientThread and does nothing while client.field_1724 is null.
 */
package com.galsato.weaponmaster.setup;

import static com.galsato.weaponmaster.ClientInit.onClientThread;

import com.galsato.weaponmaster.WeaponMasterMod;
import com.galsato.weaponmaster.gui.WeaponMasterScreen;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1657;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;
import org.lwjgl.glfw.GLFW;

@Environment(EnvType.CLIENT)
public class ClientInit implements ClientModInitializer {

    /**
     * Assigned once in onInitializeClient; the tick listener reads it, so it stays null until
     * client initialization runs.
     */
    public static class_304 OPEN_SCREEN;

    public void onInitializeClient() {
        // The key is registered before the tick listener is added, so OPEN_SCREEN is already set
        // whenever that listener runs.
        OPEN_SCREEN = KeyBindingHelper.registerKeyBinding(new class_304("key.weaponmaster.opengui", class_3675.class_307.field_1668, GLFW.GLFW_KEY_V, "key.weaponmaster.category"));
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Loops until method_1436 returns false, opening a new WeaponMasterScreen for each
            // true result within one tick.
            while (OPEN_SCREEN.method_1436()) {
                class_310.method_1551().method_1507(new WeaponMasterScreen());
            }
        });
        // Layout: player name string, then an int array that setToggleSlot needs to hold at least
        // ten entries.
        ClientPlayNetworking.registerGlobalReceiver(WeaponMasterMod.SERVER_SET_TOGGLE_SLOTS,
                onClientThread((client, handler, buf, responseSender) -> {
                    if (client.field_1724 != null) {
                        String playerName = "";
                        playerName+=buf.method_19772();
                        if (playerName != null) {
                            // Values after the name are read only when a player matches, so a
                            // packet for an unknown name leaves them unread.
                            for (class_1657 player:class_310.method_1551().field_1687.method_18456()) {
                                if (player.method_5477().getString().equals(playerName)) {
                                    ((PlayerEntityExtension)player).setToggleSlot(buf.method_10787());
                                }
                            }
                        }
                    }
                }));
        // Layout: player name, blacklist string, then the selected-slot int. Both strings are read
        // before the search, while the int is read only on a match.
        ClientPlayNetworking.registerGlobalReceiver(WeaponMasterMod.SERVER_SET_SELECTED_SLOTS_PACKETS,
                onClientThread((client, handler, buf, responseSender) -> {
                    if (client.field_1724 != null) {
                        String playerName = "";
                        playerName+=buf.method_19772();
                        String blacklist = "";
                        blacklist+=buf.method_19772();
                        if (playerName != null) {
                            for (class_1657 player:class_310.method_1551().field_1687.method_18456()) {
                                if (player.method_5477().getString().equals(playerName)) {
                                    ((PlayerEntityExtension)player).setSelectedSlot(buf.readInt());
                                    if (blacklist != null) {
                                        ((PlayerEntityExtension)player).setBlacklist(blacklist);
                                    }else {
                                        ((PlayerEntityExtension)player).setBlacklist("empty");
                                    }
                                }
                            }
                        }
                    }
                }));
        // Layout: player name, slot index int, then one class_1799. Java evaluates call arguments
        // left to right, so the int has to come before the stack. Any index outside 0 to 7 lands
        // in hotbarSlot9.
        ClientPlayNetworking.registerGlobalReceiver(WeaponMasterMod.SERVER_SET_ITEMSTACK_PACKETS,
                onClientThread((client, handler, buf, responseSender) -> {
                    if (client.field_1724 != null) {
                        String playerName = "";
                        playerName+=buf.method_19772();
                        if (playerName != null) {
                            for (class_1657 player:class_310.method_1551().field_1687.method_18456()) {
                                if (player.method_5477().getString().equals(playerName)) {
                                    ((PlayerEntityExtension)player).setHotbarSlot(buf.readInt(),buf.method_10819());
                                }
                            }
                        }
                    }
                }));
        // Full sync layout: name, selected-slot int, toggle int array, then nine class_1799 values
        // in hotbar index order.
        ClientPlayNetworking.registerGlobalReceiver(WeaponMasterMod.SERVER_PACKET_SEND_ALL_DATA_TO_CLIENT_X,
                onClientThread((client, handler, buf, responseSender) -> {
                    if (client.field_1724 != null) {
                        String playerName = "";
                        playerName+=buf.method_19772();
                        if (playerName != null) {
                            for (class_1657 player:class_310.method_1551().field_1687.method_18456()) {
                                if (player.method_5477().getString().equals(playerName)) {
                                    ((PlayerEntityExtension)player).setSelectedSlot(buf.readInt());
                                    ((PlayerEntityExtension)player).setToggleSlot(buf.method_10787());
                                    // Reads exactly nine stacks, filling indices 0 to 8 in turn
                                    // through setHotbarSlot.
                                    for (int i = 0;i < 9;i++) {
                                        ((PlayerEntityExtension)player).setHotbarSlot(i,buf.method_10819());
                                    }
                                }
                            }
                        }
                    }
                }));
    }
}
