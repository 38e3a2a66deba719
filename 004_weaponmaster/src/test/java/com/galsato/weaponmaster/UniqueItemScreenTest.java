/*
 * Drives UniqueItemSettingScreen with clicks, keys and scrolls, then checks the uniqueItemDisplay
 * config string. Its entries are separated by spaces, and each holds a name and eight
 * comma-separated values. The screen's sliders, buttons and selectedText are static and outlive a
 * single test, so open resets the config string and the selection before it builds a new screen.
 */
package com.galsato.weaponmaster;

import static com.galsato.weaponmaster.Game.*;
import static org.junit.jupiter.api.Assertions.*;

import com.galsato.weaponmaster.gui.DetailedSettingsScreen;
import com.galsato.weaponmaster.gui.UniqueItemSettingScreen;
import com.galsato.weaponmaster.setup.ClientOnlyForgeSetup;
import com.galsato.weaponmaster.setup.configs.ConfigHolder;

import net.neoforged.fml.NeoForgeHost;
import org.junit.jupiter.api.Test;

/** Job 6: UniqueItemSettingScreen. */
class UniqueItemScreenTest {

    /** Opens the screen over the given entries; row n of the list is clicked at (width - 10, 20n + 5). */
    private static NeoForgeHost open(String entries) {
        NeoForgeHost host = join();
        ConfigHolder.COMMON.uniqueItemDisplay.set(entries);
        UniqueItemSettingScreen.selectedText = ""; // as closing the screen leaves it
        host.minecraft.setScreen(new UniqueItemSettingScreen());
        return host;
    }

    private static void clickRow(NeoForgeHost host, int row) {
        // Row 0 is clicked at y 5 and row 1 at y 25, each 10 pixels in from the right edge.
        host.click(host.screen().width - 10, row * 20 + 5);
    }

    @Test
    void addSelectEditResetAndRemoveAnEntry() {
        NeoForgeHost host = open("empty,0,0,0,0,0,0,0,1");
        host.click(host.screen().width / 2, 55);
        ctrl(host, 65);
        host.type("bow");
        // Enter appends the typed name as a new entry, after a space, with zero values and slot 1.
        host.pressKey(ENTER);
        assertEquals("empty,0,0,0,0,0,0,0,1 bow,0,0,0,0,0,0,0,1", ConfigHolder.COMMON.uniqueItemDisplay.get());
        ConfigHolder.COMMON.uniqueItemDisplay.set("bow,5,0,0,0,90,0,10,3 shield,0,0,0,0,0,0,0,shield");
        // A new screen is needed so the list rows come from the replaced string.
        host.minecraft.setScreen(new UniqueItemSettingScreen());

        // Selecting bow loads x 5, the second rotation 90 and scale 10 into the sliders, and its
        // slot 3 lights slotButton[2], so hotbar slots count from 1 and buttons from 0.
        clickRow(host, 0);
        assertEquals(5, UniqueItemSettingScreen.posx.getValueInt());
        assertEquals(90, UniqueItemSettingScreen.roty.getValueInt());
        assertEquals(10, UniqueItemSettingScreen.scaleButton.getValueInt());
        for (int i = 0; i < 13; i++) assertEquals(i == 2, UniqueItemSettingScreen.slotButton[i].toggle);

        host.click(UniqueItemSettingScreen.posxplus);
        host.click(UniqueItemSettingScreen.rotyminus);
        host.click(UniqueItemSettingScreen.slotButton[9]);
        // One plus step takes x from 5 to 6, one minus step takes 90 to 89, and slot button 9
        // writes shield. The other entry is untouched, and the runtime copy must match.
        assertEquals("bow,6,0,0,0,89,0,10,shield shield,0,0,0,0,0,0,0,shield", ConfigHolder.COMMON.uniqueItemDisplay.get());
        assertEquals(ConfigHolder.COMMON.uniqueItemDisplay.get(), ClientOnlyForgeSetup.uniqueItemDisplay);

        host.click(find(host, "weaponmaster_ydm.screen.reset"));
        // Reset zeroes the seven numbers but keeps the name and the slot.
        assertEquals("bow,0,0,0,0,0,0,0,shield shield,0,0,0,0,0,0,0,shield", ConfigHolder.COMMON.uniqueItemDisplay.get());
        host.click(find(host, "weaponmaster_ydm.screen.remove"));
        assertEquals("shield,0,0,0,0,0,0,0,shield", ConfigHolder.COMMON.uniqueItemDisplay.get());
        assertEquals("", UniqueItemSettingScreen.selectedText);

        host.pressKey(ESCAPE);
        assertInstanceOf(DetailedSettingsScreen.class, host.screen());
    }

    @Test
    void selectingAShieldBannerOffhandOrQuiverEntryKeepsItsSlot() {
        NeoForgeHost host = open("a,0,0,0,0,0,0,0,shield b,0,0,0,0,0,0,0,banner c,0,0,0,0,0,0,0,offhand d,0,0,0,0,0,0,0,quiver");
        for (var b : UniqueItemSettingScreen.slotButton) assertTrue(b.m_252754_() + b.m_5711_() <= host.screen().width);
        for (int row = 0; row < 4; row++) {
            clickRow(host, row);
            // Row r lights button 9 + r: shield 9, banner 10, offhand 11, quiver 12. Selecting
            // alone must not rewrite the string.
            for (int i = 0; i < 13; i++) assertEquals(i == 9 + row, UniqueItemSettingScreen.slotButton[i].toggle);
        }
        assertEquals("a,0,0,0,0,0,0,0,shield b,0,0,0,0,0,0,0,banner c,0,0,0,0,0,0,0,offhand d,0,0,0,0,0,0,0,quiver",
                ConfigHolder.COMMON.uniqueItemDisplay.get());
    }

    @Test
    void editAndRemoveReachTheSelectedEntryNotOneWhoseNameHoldsIt() {
        // The name bow2 contains the text bow, so an edit found by substring would hit the wrong
        // entry. The expected x after one plus step from 2.5 is 3.
        NeoForgeHost host = open("bow2,0,0,0,0,0,0,0,1 bow,2.5,0,0,0,0,0,0,1");
        clickRow(host, 1);
        host.click(UniqueItemSettingScreen.posxplus);
        assertEquals("bow2,0,0,0,0,0,0,0,1 bow,3,0,0,0,0,0,0,1", ConfigHolder.COMMON.uniqueItemDisplay.get());
        host.click(find(host, "weaponmaster_ydm.screen.remove"));
        assertEquals("bow2,0,0,0,0,0,0,0,1", ConfigHolder.COMMON.uniqueItemDisplay.get());
    }

    @Test
    void scrollingZoomsOrWithShiftComesBackToTheFirstEntry() {
        NeoForgeHost host = open("a,0,0,0,0,0,0,0,1" + " b,0,0,0,0,0,0,0,1".repeat(14));
        DetailedSettingsScreen.scale = 0;
        host.scroll(-2);
        // Without Shift, each scroll step changes DetailedSettingsScreen.scale by 2, so -2 steps
        // give -4.
        assertEquals(-4, DetailedSettingsScreen.scale);
        UniqueItemSettingScreen screen = (UniqueItemSettingScreen) host.screen();
        host.holdKey(SHIFT, true);
        host.scroll(-1);
        // With Shift, a downward step moves hoverValue to the second entry, and an upward step
        // brings it back to 0.
        assertEquals(1, screen.hoverValue);
        host.scroll(1);
        host.holdKey(SHIFT, false);
        assertEquals(0, screen.hoverValue);
    }

    @Test
    void nothingIsEditedWithoutASelection() {
        NeoForgeHost host = open("bow,5,0,0,0,0,0,0,1");
        // This click hits no row, so Enter, reset and remove all find no selection and leave the
        // string as it was.
        host.click(1, 300);
        host.pressKey(ENTER);
        ((UniqueItemSettingScreen) host.screen()).reset();
        ((UniqueItemSettingScreen) host.screen()).remove();
        assertEquals("bow,5,0,0,0,0,0,0,1", ConfigHolder.COMMON.uniqueItemDisplay.get());
    }
}
