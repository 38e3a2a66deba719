/*
 * A client screen that shows a background, two text labels and toggle buttons for eight numbered
 * slots plus Shield and Banner. A click flips the matching boolean in
 * ConfigHolder.COMMON.TOGGLE_SLOT_MODEL. It then rebuilds all eleven flags as a 0/1 int array,
 * stores that array in the local player's stats capability and sends it to the server in a
 * PacketToggleData. Button positions are computed from the screen's width and height fields when
 * the widgets are built. Drawing goes background, then labels, then the widgets from the
 * superclass.
 */
package com.galsato.weaponmaster.gui;

import com.galsato.weaponmaster.setup.capabilities.IPlayerStats;
import com.galsato.weaponmaster.setup.capabilities.PlayerStatsProvider;
import com.galsato.weaponmaster.setup.configs.ConfigHolder;
import com.galsato.weaponmaster.setup.helper.GuiHelper;
import com.galsato.weaponmaster.setup.network.Networking;
import com.galsato.weaponmaster.setup.network.PacketToggleData;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.TextComponent;
import net.minecraft.network.chat.TranslatableComponent;
import net.minecraft.resources.ResourceLocation;

/**
 * Keeps no toggle state of its own: every click reads and writes the shared config entries
 * directly.
 */
public class WeaponMasterScreen extends Screen {

    /**
     * Background texture bound before drawing and copied as a 144 by 123 region from its top-left
     * corner.
     */
    public static final ResourceLocation BG = new ResourceLocation("weaponmaster", "textures/gui/bg.png");

    public WeaponMasterScreen() {
        super(new TranslatableComponent("weaponmaster.screen"));
    }

    /**
     * Adds all buttons before calling the superclass, each placed relative to the centre of the
     * current width and height.
     */
    @Override
    protected void m_7856_() {
        int slot = 0;
        // Slots 0-7 sit 16 pixels apart, starting 71 left of centre, so the row spans 128 pixels.
        // For example, on a width of 320, slot 3 sits at x = 160 - 71 + 48 = 137. Indices 9 and 10
        // are the second-row buttons.
        while (slot < 8) {
            // The click lambda needs an effectively final copy, because slot keeps changing on
            // later passes of the loop.
            int finalSlot = slot;
            // One toggle button per hotbar model slot (1-8)
            m_142416_(new Button(f_96543_ / 2 - 71 + (0 + finalSlot * 16), f_96544_ / 2 + 15, 16, 20, new TextComponent(String.valueOf(finalSlot + 1)), button -> {
                changeData(finalSlot);
            }));
            slot++;
        }

        // The two extra buttons for shield and banner
        m_142416_(new Button(f_96543_ / 2 - 71 + (0), f_96544_ / 2 + 35, 40, 20, new TextComponent("Shield"), button -> {
            changeData(9);
        }));

        // Starts 40 pixels right of the Shield button, which is 40 wide, so the two sit edge to
        // edge on a row 20 pixels below the numbered buttons.
        m_142416_(new Button(f_96543_ / 2 - 71 + (40), f_96544_ / 2 + 35, 45, 20, new TextComponent("Banner"), button -> {
            changeData(10);
        }));

        super.m_7856_();
    }

    /**
     * The slot must lie in 0-10, the indices the packet array below is built from.
     */
    private void changeData(int slot) {
        // If it's toggled on, turn to false
        if(ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[slot].get()) {
            // The config is changed before the packet is built, and the new value is also passed
            // on so the packet side does not depend on what the config reads back.
            ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[slot].set(false);
            saveToggleSlotModelToNetwork(slot, false);
        } else {
            // If not toggled on, turn to true
            ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[slot].set(true);
            saveToggleSlotModelToNetwork(slot, true);
        }
    }

    /**
     * Nothing is stored or sent if the local player lacks the capability, though the config flip
     * has already happened by then.
     */
    private void saveToggleSlotModelToNetwork (int slot, boolean toggled) {
        Minecraft.m_91087_().f_91074_.getCapability(PlayerStatsProvider.PLAYER_STATS_CAPABILITY).ifPresent(cap -> {
            IPlayerStats iPlayerStats = cap;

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

            // Overwrites the clicked index with the requested value, so the sent array carries it
            // whatever the config returned.
            allToggleSlots[slot] = toggled ? 1 : 0;

            // The client-side capability gets the same array before it goes to the server.
            iPlayerStats.setToggleSlot(allToggleSlots);

            Networking.sendToServer(new PacketToggleData(allToggleSlots));
        });
    }

    @Override
    public void m_6305_(PoseStack poseStack, int mouseX, int mouseY, float partialTicks) {
        // With a height of 240, y is 177 and the title sits at 177 / 2 + 10 = 98, while the
        // texture top below is at 240 / 2 - 32 + 3 = 91.
        int y = this.f_96544_ - 63;
        int x = this.f_96543_;

        Font font = f_96547_;

        // Paired with the pop after the labels, so the pose stack is back at its original depth
        // before the widgets draw.
        poseStack.m_85836_();

        RenderSystem.m_157456_(0, BG);
        int textureHeight = this.f_96544_ / 2 - 32;

        this.m_93228_(poseStack,  x / 2 - 71, textureHeight + 3, 0, 0, 144, 123);

        GuiHelper.drawString(poseStack, font, "YDM's Weapon Master", x / 2 - 14 - font.m_92895_("Mob Health Bar") / 2, y / 2 + 10, Integer.parseInt("0", 16), false);
        GuiHelper.drawString(poseStack, font, "Turn ON/OFF Model Slot:", x / 2 - 28 - font.m_92895_("Mob Health Bar") / 2, y / 2 + 30, Integer.parseInt("0", 16), false);

        poseStack.m_85849_();
        // Called last, so the buttons draw over the background and labels.
        super.m_6305_(poseStack, mouseX, mouseY, partialTicks);
    }
}
