/*
 * Client-side Forge event handlers. A key press opens WeaponMasterScreen, and on login the client
 * reads its config, caches the slot layout in static fields and sends everything to the server. On
 * login, four packets go out in a fixed order: slot model toggles, the player's slot data,
 * positions and rotations with the attachment and mover strings, then blacklist and whitelist. The
 * public static arrays and strings hold defaults until the first login replaces them with config
 * values, so they act as shared client state.
 */
package com.galsato.weaponmaster.setup;

import com.galsato.weaponmaster.gui.WeaponMasterScreen;
import com.galsato.weaponmaster.setup.configs.ConfigHolder;
import com.galsato.weaponmaster.setup.network.Networking;
import com.galsato.weaponmaster.setup.network.PacketBLWLData;
import com.galsato.weaponmaster.setup.network.PacketPositionRotationData;
import com.galsato.weaponmaster.setup.network.PacketSlotData;
import com.galsato.weaponmaster.setup.network.PacketToggleData;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "weaponmaster",
        value = Dist.CLIENT,
        bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ClientOnlyForgeSetup {

    /**
     * Default per-slot positions: 33 zeros, matching config indices 0 to 32 read in onServerJoin.
     * On login the whole array reference is replaced rather than filled in.
     */
    public static int[] slotPositions = {0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    /**
     * Default rotations, the same 33-entry length as slotPositions and replaced the same way on
     * login.
     */
    public static int[] slotRotations = {0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    public static int xRot = 0;
    public static int yRot = 0;
    public static int fakexRot = 0;
    public static int fakeyRot = 0;
    public static int xPos = 0;
    public static int yPos = 0;



    /**
     * Default attachment list: 11 comma-separated entries of the form key-part (nine numbered
     * slots, shield, banner). On login it is replaced by the slot_attachment config string.
     */
    public static String slotAttachment = "1-body," +
                                                "2-body," +
                                                "3-rleg," +
                                                "4-lleg," +
                                                "5-rleg," +
                                                "6-lleg," +
                                                "7-body," +
                                                "8-body," +
                                                "9-rleg," +
                                                "shield-body," +
                                                "banner-head";

    /**
     * Default mover list: 11 entries separated by underscores, each with three semicolon-separated
     * fields such as none;x;-. The last entry has no trailing underscore, so splitting on
     * underscores gives exactly 11 parts.
     */
    public static String slotMover = "none;x;-_" +
                                     "none;y;+_" +
                                     "none;z;-_" +
                                     "none;x;-_" +
                                     "none;y;+_" +
                                     "none;z;+_" +
                                     "none;x;+_" +
                                     "none;x;+_" +
                                     "none;x;+_" +
                                     "none;x;+_" +
                                     "none;x;+";

    @SubscribeEvent
    public static void keyPressed(InputEvent.Key event) {
        // Runs for every key input event, but the screen opens only when the OPEN_SCREEN mapping's
        // m_90857_ check returns true.
        if (KeyHandler.OPEN_SCREEN.m_90857_()) {
            Minecraft.m_91087_().m_91152_(new WeaponMasterScreen());
        }
    }

    @SubscribeEvent
    public static void onServerJoin(ClientPlayerNetworkEvent.LoggingIn event){
        // Each of the 11 toggle config booleans becomes 1 or 0 at the same index; for example
        // TOGGLE_SLOT_MODEL[3] set to true gives toggleSlots[3] == 1.
        int[] toggleSlots = {
                ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[0].get() ? 1 : 0,
                ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[1].get() ? 1 : 0,
                ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[2].get() ? 1 : 0,
                ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[3].get() ? 1 : 0,
                ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[4].get() ? 1 : 0,
                ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[5].get() ? 1 : 0,
                ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[6].get() ? 1 : 0,
                ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[7].get() ? 1 : 0,
                ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[8].get() ? 1 : 0,
                ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[9].get() ? 1 : 0,
                ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[10].get() ? 1 : 0
        };

        // Toggles are sent first, and the four sends in this method always run in this order on
        // each login.
        Networking.sendToServer(new PacketToggleData(toggleSlots));
        // Sends the value reached through the joining player's m_150109_().f_35977_ as slot data.
        Networking.sendToServer(new PacketSlotData(event.getPlayer().m_150109_().f_35977_));

        // Copies config positions 0 to 32 in index order; the trailing comma after the last
        // element is legal Java and adds no entry.
        int[] slotPositions2 = {
                ConfigHolder.COMMON.positions[0].get(),
                ConfigHolder.COMMON.positions[1].get(),
                ConfigHolder.COMMON.positions[2].get(),
                ConfigHolder.COMMON.positions[3].get(),
                ConfigHolder.COMMON.positions[4].get(),
                ConfigHolder.COMMON.positions[5].get(),
                ConfigHolder.COMMON.positions[6].get(),
                ConfigHolder.COMMON.positions[7].get(),
                ConfigHolder.COMMON.positions[8].get(),
                ConfigHolder.COMMON.positions[9].get(),
                ConfigHolder.COMMON.positions[10].get(),
                ConfigHolder.COMMON.positions[11].get(),
                ConfigHolder.COMMON.positions[12].get(),
                ConfigHolder.COMMON.positions[13].get(),
                ConfigHolder.COMMON.positions[14].get(),
                ConfigHolder.COMMON.positions[15].get(),
                ConfigHolder.COMMON.positions[16].get(),
                ConfigHolder.COMMON.positions[17].get(),
                ConfigHolder.COMMON.positions[18].get(),
                ConfigHolder.COMMON.positions[19].get(),
                ConfigHolder.COMMON.positions[20].get(),
                ConfigHolder.COMMON.positions[21].get(),
                ConfigHolder.COMMON.positions[22].get(),
                ConfigHolder.COMMON.positions[23].get(),
                ConfigHolder.COMMON.positions[24].get(),
                ConfigHolder.COMMON.positions[25].get(),
                ConfigHolder.COMMON.positions[26].get(),
                ConfigHolder.COMMON.positions[27].get(),
                ConfigHolder.COMMON.positions[28].get(),
                ConfigHolder.COMMON.positions[29].get(),
                ConfigHolder.COMMON.positions[30].get(),
                ConfigHolder.COMMON.positions[31].get(),
                ConfigHolder.COMMON.positions[32].get(),

        };

        int[] slotRotations2 = {
                ConfigHolder.COMMON.rotations[0].get(),
                ConfigHolder.COMMON.rotations[1].get(),
                ConfigHolder.COMMON.rotations[2].get(),
                ConfigHolder.COMMON.rotations[3].get(),
                ConfigHolder.COMMON.rotations[4].get(),
                ConfigHolder.COMMON.rotations[5].get(),
                ConfigHolder.COMMON.rotations[6].get(),
                ConfigHolder.COMMON.rotations[7].get(),
                ConfigHolder.COMMON.rotations[8].get(),
                ConfigHolder.COMMON.rotations[9].get(),
                ConfigHolder.COMMON.rotations[10].get(),
                ConfigHolder.COMMON.rotations[11].get(),
                ConfigHolder.COMMON.rotations[12].get(),
                ConfigHolder.COMMON.rotations[13].get(),
                ConfigHolder.COMMON.rotations[14].get(),
                ConfigHolder.COMMON.rotations[15].get(),
                ConfigHolder.COMMON.rotations[16].get(),
                ConfigHolder.COMMON.rotations[17].get(),
                ConfigHolder.COMMON.rotations[18].get(),
                ConfigHolder.COMMON.rotations[19].get(),
                ConfigHolder.COMMON.rotations[20].get(),
                ConfigHolder.COMMON.rotations[21].get(),
                ConfigHolder.COMMON.rotations[22].get(),
                ConfigHolder.COMMON.rotations[23].get(),
                ConfigHolder.COMMON.rotations[24].get(),
                ConfigHolder.COMMON.rotations[25].get(),
                ConfigHolder.COMMON.rotations[26].get(),
                ConfigHolder.COMMON.rotations[27].get(),
                ConfigHolder.COMMON.rotations[28].get(),
                ConfigHolder.COMMON.rotations[29].get(),
                ConfigHolder.COMMON.rotations[30].get(),
                ConfigHolder.COMMON.rotations[31].get(),
                ConfigHolder.COMMON.rotations[32].get(),
        };

        // The local statics are replaced before the send below, so the client already holds the
        // same layout it reports to the server.
        slotPositions = slotPositions2;
        slotRotations = slotRotations2;
        slotAttachment = ConfigHolder.COMMON.slot_attachment.get();
        slotMover = ConfigHolder.COMMON.slotMover.get();

        // The attachment string is read from config again rather than from slotAttachment, but
        // both hold the value just assigned.
        Networking.sendToServer(new PacketPositionRotationData(slotPositions2, slotRotations2, ConfigHolder.COMMON.slot_attachment.get(), slotMover));


        String blacklist = ConfigHolder.COMMON.blacklist.get();
        String whitelist = ConfigHolder.COMMON.whitelist.get();

        // Both lists are sent as raw config strings; the server may replace either with its own
        // value in PacketBLWLData.handle.
        Networking.sendToServer(new PacketBLWLData(blacklist, whitelist));


    }
}
