/*
 * Holds the client's slot layout in static fields and keeps it in step with the config through two
 * Forge event handlers that are registered only on the client. A key press can open
 * WeaponMasterScreen. Logging in copies 33 positions, 33 rotations and the two layout strings from
 * ConfigHolder.COMMON into these fields, so the built-in defaults apply only until the first
 * login.
 */
package com.galsato.weaponmaster.setup;

import com.galsato.weaponmaster.gui.WeaponMasterScreen;
import com.galsato.weaponmaster.setup.configs.ConfigHolder;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "weaponmaster", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ClientOnlyForgeSetup {
    /**
     * Indexed 0 to 32. onServerJoin overwrites every entry, so ConfigHolder's positions and
     * rotations lists must each hold at least 33 entries or the loop throws.
     */
    public static int slotPositions[] = {0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0};
    public static int slotRotations[] = {0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0};
    public static int xRot = 0;
    public static int yRot = 0;

    public static int fakexRot = 0;
    public static int fakeyRot = 0;
    public static int xPos = 0;
    public static int yPos = 0;
    /**
     * The default has eleven comma-separated entries, each a slot name and a body part joined by a
     * hyphen.
     */
    public static String slotAttachment = "1-body,2-body,3-rleg,4-lleg,5-rleg,6-lleg,7-body,8-body,9-rleg,shield-body,banner-head";

    /**
     * The default has eleven underscore-separated groups, each made of three semicolon-separated
     * fields.
     */
    public static String slotMover = "none;x;-_none;y;+_none;z;-_none;x;-_none;y;+_none;z;+_none;x;+_none;x;+_none;x;+_none;x;+_none;x;+";

    @SubscribeEvent
    public static void keyPressed(InputEvent.KeyInputEvent event) {
        if (KeyHandler.OPEN_SCREEN.m_90857_()) {
            Minecraft.m_91087_().m_91152_(new WeaponMasterScreen());
        }
    }

    // Load the configured slot layout when joining a world or server
    @SubscribeEvent
    public static void onServerJoin(ClientPlayerNetworkEvent.LoggedInEvent event) {
        // The bound is fixed at 33 and matches the array lengths.
        for(int i = 0; i < 33; i++) {
            slotPositions[i] = ConfigHolder.COMMON.positions[i].get();
            slotRotations[i] = ConfigHolder.COMMON.rotations[i].get();
        }

        slotAttachment = ConfigHolder.COMMON.slot_attachment.get();

        slotMover = ConfigHolder.COMMON.slotMover.get();
    }

}
