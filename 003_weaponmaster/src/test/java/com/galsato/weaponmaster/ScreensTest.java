/*
 * Drives WeaponMasterScreen and DetailedSettingsScreen with key presses and mouse events as the
 * client would. It checks the static ClientOnlyForgeSetup fields, the ConfigHolder values and the
 * player stats that the screens write. click finds a visible widget by its label text and presses
 * one pixel inside its corner, failing the test if nothing matches. The first test clicks each
 * toggle twice, so the shared static config ends where it started.
 */
package com.galsato.weaponmaster;

import static com.galsato.weaponmaster.Game.*;
import static org.junit.jupiter.api.Assertions.*;

import com.galsato.weaponmaster.gui.DetailedSettingsScreen;
import com.galsato.weaponmaster.gui.WeaponMasterScreen;
import com.galsato.weaponmaster.setup.ClientOnlyForgeSetup;
import com.galsato.weaponmaster.setup.configs.ConfigHolder;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.fml.ForgeHost;
import org.junit.jupiter.api.Test;

/** Jobs 5 and 6: the two screens, clicked and keyed as the client would. */
class ScreensTest {
    /**
     * Integer division puts the centre at 213, 120; the drag and slider coordinates below are
     * offsets from it.
     */
    private static final int CX = 427 / 2, CY = 240 / 2;

    private static void click(Screen screen, String label) {
        for (AbstractWidget w : screen.widgets()) {
            if (w.visible && w.m_6035_().getString().equals(label)) {
                screen.mouseClicked(w.m_252754_() + 1, w.m_252907_() + 1, 0);
                return;
            }
        }
        fail("no visible widget " + label);
    }

    @Test
    void weaponMasterScreenTogglesClosesDragsAndOpensSettings() {
        ForgeHost host = join();
        // Key code 86 opens the screen; pressing it again later closes it.
        host.minecraft.pressKey(86);
        Screen screen = host.minecraft.f_91080_;
        boolean was = ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[0].get();
        click(screen, "1");
        assertEquals(!was, ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[0].get());
        // The stats entry mirrors the new config value as 1 or 0: if the setting was true, one
        // click makes it false and entry 0 becomes 0.
        assertEquals(was ? 0 : 1, stats(host.minecraft.f_91074_).getToggleSlot()[0]);
        click(screen, "1");

        // Drag from CX+50 to CX+80 moves 30 pixels right and takes xRot from 10 to -20, one step
        // down per pixel. The move to CX+200 after release changes nothing.
        ClientOnlyForgeSetup.xRot = 10;
        screen.mouseClicked(CX + 50, CY, 0);
        screen.mouseMoved(CX + 80, CY);
        screen.mouseReleased(CX + 80, CY, 0);
        screen.mouseMoved(CX + 200, CY);
        assertEquals(-20, ClientOnlyForgeSetup.xRot);

        // The shield toggle is entry 9. Closing the screen must leave the server's entry 9 equal
        // to the config value.
        click(screen, "weaponmaster.screen.shield");
        host.minecraft.pressKey(86);
        assertNull(host.minecraft.f_91080_);
        assertEquals(ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[9].get() ? 1 : 0, stats(host.serverPlayer).getToggleSlot()[9]);
        click(screen, "weaponmaster.screen.shield");

        host.minecraft.m_91152_(new WeaponMasterScreen());
        click(host.minecraft.f_91080_, "weaponmaster.screen.other_settings");
        assertInstanceOf(DetailedSettingsScreen.class, host.minecraft.f_91080_);
    }

    @Test
    void detailedSettingsScreenEditsASlotAndSavesOnClose() {
        ForgeHost host = join();
        int x = ClientOnlyForgeSetup.slotPositions[3];
        host.minecraft.m_91152_(new DetailedSettingsScreen(0));
        Screen screen = host.minecraft.f_91080_;

        // Label "2" picks the second slot, stored 0-based as selectedScreen 1.
        click(screen, "2");
        assertEquals(1, DetailedSettingsScreen.selectedScreen);
        // ">" raises slot 2's x position by one, in slotPositions[3].
        click(screen, ">");
        assertEquals(x + 1, ClientOnlyForgeSetup.slotPositions[3]);
        click(screen, "gui.weaponmaster.attach.head");
        // slotAttachment holds one comma-separated entry per slot; entry 1 belongs to slot 2.
        assertEquals("2-head", ClientOnlyForgeSetup.slotAttachment.split(",")[1]);
        click(screen, "y");
        // slotMover holds one "_"-separated entry per slot; within an entry, field 1 after
        // splitting on ";" is the chosen axis.
        assertEquals("y", ClientOnlyForgeSetup.slotMover.split("_")[1].split(";")[1]);

        // Key code 256 closes the settings screen. Closing saves to the config, sends the values
        // to the server and returns to WeaponMasterScreen.
        screen.keyPressed(256, 0, 0);
        assertEquals(x + 1, ConfigHolder.COMMON.positions[3].get());
        assertEquals(ClientOnlyForgeSetup.slotMover, ConfigHolder.COMMON.slotMover.get());
        assertEquals(x + 1, stats(host.serverPlayer).getHotbarSlot2Position()[0]);
        assertEquals(ClientOnlyForgeSetup.slotAttachment, stats(host.serverPlayer).getSlotAttachments());
        assertInstanceOf(WeaponMasterScreen.class, host.minecraft.f_91080_);

        click(host.minecraft.f_91080_, "weaponmaster.screen.other_settings"); // reopens on slot 2
        screen = host.minecraft.f_91080_;
        click(screen, "gui.weaponmaster.attach.rarm");
        assertEquals("2-rarm", ClientOnlyForgeSetup.slotAttachment.split(",")[1]);
        screen.mouseClicked(CX - 24, CY - 37, 0); // rotation x slider, 3/4 along: 90
        screen.mouseClicked(CX - 70, CY - 23, 0); // rotation y slider, 1/4 along: -90, dragged to 90
        // The y slider press at CX-70 and the x slider press at CX-24 are 46 pixels apart, the
        // delta dragged. So the y slider ends where the x slider was pressed, and both read 90.
        screen.mouseDragged(CX - 24, CY - 23, 0, 46, 0);
        screen.keyPressed(256, 0, 0);
        assertEquals(90, ConfigHolder.COMMON.rotations[3].get());
        assertEquals(90, ConfigHolder.COMMON.rotations[4].get());
    }
}
