/*
 * Client-only Forge bus handlers. Pressing the open-screen key mapping opens the Weapon Master
 * screen. At the end of each player tick that passes the side check, the local player's selected
 * value is sent when it changes. Each of nine inventory indices is also resent when its item's
 * registry name differs from a cached string. For any other player whose capability lacks hotbar
 * data, the server is asked for it by id. The static fields selectedSlot and hotbar are the cache
 * shared between ticks.
 */
package com.galsato.weaponmaster.setup;

import com.galsato.weaponmaster.gui.WeaponMasterScreen;
import com.galsato.weaponmaster.setup.capabilities.IPlayerStats;
import com.galsato.weaponmaster.setup.capabilities.PlayerStatsProvider;
import com.galsato.weaponmaster.setup.configs.ConfigHolder;
import com.galsato.weaponmaster.setup.network.Networking;
import com.galsato.weaponmaster.setup.network.PacketData;
import com.galsato.weaponmaster.setup.network.PacketGetData;
import com.galsato.weaponmaster.setup.network.PacketGetPlayerData;
import com.galsato.weaponmaster.setup.network.PacketSlotData;
import com.galsato.weaponmaster.setup.network.PacketToggleData;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "weaponmaster", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ClientOnlyForgeSetup {

    /**
     * Last value of player.m_150109_().f_35977_ stored and sent; it starts at 0, so an initial 0
     * is only sent through the f_19797_ == 10 case.
     */
    public static int selectedSlot = 0;
    /**
     * Cached registry-name strings for indices 0-8 of f_35974_. A starting value of minecraft:air
     * means an air slot is not resent until the f_19797_ == 10 pass.
     */
    public static String[] hotbar = {
            "minecraft:air", "minecraft:air", "minecraft:air",
            "minecraft:air", "minecraft:air", "minecraft:air",
            "minecraft:air", "minecraft:air", "minecraft:air"};

    @SubscribeEvent
    public static void keyPressed(InputEvent.KeyInputEvent event) {
        // Checked on every key input event; KeyHandler.register must have run first, or
        // OPEN_SCREEN is still null here.
        if(KeyHandler.OPEN_SCREEN.m_90857_()) {
            Minecraft.m_91087_().m_91152_(new WeaponMasterScreen());
        }
    }

    @SubscribeEvent
    public static void changeCapabilityOfPlayersWhenHotbarChanges(TickEvent.PlayerTickEvent event) {
        // Only END-phase events pass, and only when event.player.f_19853_.m_5776_() is true; both
        // branches below send packets to the server.
        if(event.phase == TickEvent.Phase.END && event.player.f_19853_.m_5776_()) {
            Player player = event.player;

            if (player instanceof LocalPlayer) {
                // Save slot selection to network
                if (player.m_150109_().f_35977_ != selectedSlot || player.f_19797_ == 10) {
                    player.getCapability(PlayerStatsProvider.PLAYER_STATS_CAPABILITY).ifPresent(cap -> {
                        IPlayerStats iPlayerStats = cap;
                        // The cache is updated only inside ifPresent, so without the capability
                        // the condition stays true and the check repeats every tick.
                        selectedSlot = player.m_150109_().f_35977_;
                        iPlayerStats.setSelectedSlot(player.m_150109_().f_35977_);
                        Networking.sendToServer(new PacketSlotData(player.m_150109_().f_35977_));
                    });
                }

                // Run the for loop through all the slots in the hotbar
                for (int i = 0; i < 9; i++) {

                    int finalI = i;
                    // An index is skipped while its registry name matches the cache, except when
                    // f_19797_ is 10, which pushes all nine indices through.
                    if (player.m_150109_().f_35974_.get(i).m_41720_().getRegistryName().toString().equals(hotbar[i])
                            && player.f_19797_ != 10) {
                        // do nothing
                    } else {
                        player.getCapability(PlayerStatsProvider.PLAYER_STATS_CAPABILITY).ifPresent(cap -> {
                            // Remember the current hotbar item
                            if (finalI == 0) {
                                hotbar[finalI] = player.m_150109_().f_35974_.get(finalI).m_41720_().getRegistryName().toString();
                            } else if (finalI == 1) {
                                hotbar[finalI] = player.m_150109_().f_35974_.get(finalI).m_41720_().getRegistryName().toString();
                            } else if (finalI == 2) {
                                hotbar[finalI] = player.m_150109_().f_35974_.get(finalI).m_41720_().getRegistryName().toString();
                            } else if (finalI == 3) {
                                hotbar[finalI] = player.m_150109_().f_35974_.get(finalI).m_41720_().getRegistryName().toString();
                            } else if (finalI == 4) {
                                hotbar[finalI] = player.m_150109_().f_35974_.get(finalI).m_41720_().getRegistryName().toString();
                            } else if (finalI == 5) {
                                hotbar[finalI] = player.m_150109_().f_35974_.get(finalI).m_41720_().getRegistryName().toString();
                            } else if (finalI == 6) {
                                hotbar[finalI] = player.m_150109_().f_35974_.get(finalI).m_41720_().getRegistryName().toString();
                            } else if (finalI == 7) {
                                hotbar[finalI] = player.m_150109_().f_35974_.get(finalI).m_41720_().getRegistryName().toString();
                            } else if (finalI == 8) {
                                hotbar[finalI] = player.m_150109_().f_35974_.get(finalI).m_41720_().getRegistryName().toString();
                            }

                            // Save all toggle slot items to network
                            int[] allToggleSlots = {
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
                                    ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[10].get() ? 1 : 0,
                            };

                            // Both packets carry the same eleven-entry array read from the config
                            // and are sent once per changed index, so a tick with three changed
                            // indices sends each packet three times.
                            Networking.sendToServer(new PacketGetData(allToggleSlots));

                            Networking.sendToServer(new PacketToggleData(allToggleSlots));

                            // Save all hotbar items to network
                            if (player.m_150109_().f_35974_.get(finalI) == null) {
                                // A null entry is replaced with ItemStack.f_41583_, so the packet
                                // is never built with a null stack.
                                Networking.sendToServer(new PacketData(finalI, ItemStack.f_41583_));
                            } else {
                                Networking.sendToServer(new PacketData(finalI, player.m_150109_().f_35974_.get(finalI)));
                            }
                        });
                    }
                }
            } else {
                // Other players only trigger a request keyed by player.m_142081_(), repeated every
                // tick for as long as getHotbarSlot1 stays null.
                if (player.getCapability(PlayerStatsProvider.PLAYER_STATS_CAPABILITY).isPresent()) {
                    player.getCapability(PlayerStatsProvider.PLAYER_STATS_CAPABILITY).ifPresent(cap -> {
                        IPlayerStats iPlayerStats = cap;

                        // Request the other player's data from the server if not present
                        if(iPlayerStats.getHotbarSlot1() == null) {
                            Networking.sendToServer(new PacketGetPlayerData(player.m_142081_()));
                        }
                    });
                }
            }
        }
    }
}
