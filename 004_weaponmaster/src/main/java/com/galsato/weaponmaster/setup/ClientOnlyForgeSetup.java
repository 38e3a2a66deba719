/*
 * Holds the client-side display settings as static fields and keeps two per-hand idle counters
 * that HumanoidModelMixin compares against hideTick. The settings are copied from
 * ConfigHolder.COMMON when the player logs in to a server, and Helper writes them back. Each
 * counter resets to 1 when its hand is used (or, for the main hand, on a left click) and otherwise
 * climbs once per player tick.
 */
package com.galsato.weaponmaster.setup;

import com.galsato.weaponmaster.WeaponMasterMod;
import com.galsato.weaponmaster.gui.WeaponMasterScreen;
import com.galsato.weaponmaster.setup.configs.ConfigHolder;

import net.minecraft.client.Minecraft;
import net.minecraft.world.InteractionHand;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.event.TickEvent;

@Mod.EventBusSubscriber(modid = "weaponmaster_ydm", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ClientOnlyForgeSetup {

    /**
     * There are three entries per display slot, so slot n uses indexes 3n to 3n+2, while scale has
     * one entry per slot.
     */
    public static int[] slotPositions = new int[WeaponMasterMod.maxDisplaySlotNum * 3];
    public static int[] slotRotations = new int[WeaponMasterMod.maxDisplaySlotNum * 3];
    public static int[] scale = new int[WeaponMasterMod.maxDisplaySlotNum];
    public static int xRot;
    public static int yRot;
    public static int fakexRot;
    public static int fakeyRot;
    public static int xPos;
    public static int yPos;
    public static String slotAttachment = "1-body,2-body,3-rleg,4-lleg,5-rleg,6-lleg,7-body,8-body,9-rleg,shield-body," +
            "banner-head,offhand-lleg,quiver-body";
    public static String slotMover = "none,chest;z;+_none,chest,1;z;+_none," +
            "legs;x;-_none,legs;x;+_none,legs,3;x;-_none,legs,4;x;+_none,chest,legs,1;z;+_none,shield;z;+_none,legs,3,5;" +
            "x;-_none;z;-_none;z;-_none,legs,4,6;x;+_none;z;+";
    /**
     * This stays 0 until onServerJoin loads it from config.
     */
    public static int hideTick;
    public static String uniqueItemDisplay;
    /**
     * The value 1 is the same one that a use or a click resets to.
     */
    public static int lastMainhandHit = 1;
    public static int lastOffhandHit = 1;
    public static String whitelist;
    public static String blacklist;

    @SubscribeEvent
    public static void clientInit(TickEvent.PlayerTickEvent event) {
        // Runs once per tick, at END, and only for the local player, so other players' ticks do
        // not advance the counters.
        if (event.phase == TickEvent.Phase.END && event.player == Minecraft.getInstance().player) {
            if (event.player.isUsingItem() && event.player.getUsedItemHand() == InteractionHand.MAIN_HAND) {
                lastMainhandHit = 1;
            } else {
                // The counter stops at hideTick + 1. With hideTick 20 it goes 1, 2, … 21 and then
                // stays there, so it cannot overflow and remains at or above hideTick for the
                // mixin.
                if (lastMainhandHit > 0 && lastMainhandHit <= hideTick) {
                    lastMainhandHit++;
                }
            }

            if (event.player.isUsingItem() && event.player.getUsedItemHand() == InteractionHand.OFF_HAND) {
                lastOffhandHit = 1;
            } else {
                if (lastOffhandHit > 0 && lastOffhandHit <= hideTick) {
                    lastOffhandHit++;
                }
            }
        }
    }

    @SubscribeEvent
    public static void hit(InputEvent.MouseButton.Post event) {
        if (Minecraft.getInstance().player != null && !Minecraft.getInstance().isPaused()) {
            // In GLFW terms, action 1 is a press and button 0 is the left button, so only a
            // left-button press counts as a main-hand hit.
            if (event.getAction() == 1) {
                if (event.getButton() == 0) {
                    lastMainhandHit = 1;
                }
            }
        }
    }

    @SubscribeEvent
    public static void keyPressed(InputEvent.Key event) {
        // This is checked on any key event, so the screen opens whenever the OPEN_SCREEN binding
        // reads as down at that moment.
        if (KeyHandler.OPEN_SCREEN.isDown()) {
            Minecraft.getInstance().setScreen(new WeaponMasterScreen());
        }
        if (Minecraft.getInstance().options.keySwapOffhand.isDown()) {
        }
    }

    @SubscribeEvent
    public static void onServerJoin(ClientPlayerNetworkEvent.LoggingIn event) {
        // These loops index the config arrays and these fields by the same counts, so both must be
        // sized from WeaponMasterMod.maxDisplaySlotNum.
        for (int i = 0; i < WeaponMasterMod.maxDisplaySlotNum * 3; i++) {
            slotPositions[i] = ConfigHolder.COMMON.positions[i].get();
            slotRotations[i] = ConfigHolder.COMMON.rotations[i].get();
        }
        for (int i = 0; i < WeaponMasterMod.maxDisplaySlotNum; i++) {
            scale[i] = ConfigHolder.COMMON.scale[i].get();
        }
        slotAttachment = ConfigHolder.COMMON.slot_attachment.get();
        slotMover = ConfigHolder.COMMON.slotMover.get();
        hideTick = ConfigHolder.COMMON.hideTick.get();
        uniqueItemDisplay = ConfigHolder.COMMON.uniqueItemDisplay.get();
    }
}
