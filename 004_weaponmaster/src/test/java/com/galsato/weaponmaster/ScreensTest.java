/*
 * Tests open each screen through the host, press keys and click widgets found by their visible
 * text. They then check the ClientOnlyForgeSetup statics against the ConfigHolder values, which
 * differ until a screen saves. Static screen state such as DetailedSettingsScreen.scale outlives a
 * test, so tests reset what they read.
 */
package com.galsato.weaponmaster;

import static com.galsato.weaponmaster.Game.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import com.galsato.weaponmaster.gui.DetailedSettingsScreen;
import com.galsato.weaponmaster.gui.EditTextListScreen;
import com.galsato.weaponmaster.gui.WeaponMasterScreen;
import com.galsato.weaponmaster.gui.togglebutton.ToggleButton;
import com.galsato.weaponmaster.setup.ClientOnlyForgeSetup;
import com.galsato.weaponmaster.setup.configs.ConfigHolder;

import net.minecraft.client.gui.components.AbstractWidget;
import net.neoforged.fml.NeoForgeHost;
import org.junit.jupiter.api.Test;

/** Job 3: WeaponMasterScreen; job 4: DetailedSettingsScreen; job 5: EditTextListScreen. */
class ScreensTest {

    @Test
    void mainScreenTogglesSlotsTurnsThePreviewAndOpensTheSettings() {
        NeoForgeHost host = join();
        host.pressKey(V);
        List<AbstractWidget> toggles = host.screen().widgets().stream().filter(w -> w instanceof ToggleButton).toList();
        // The 14 toggles map to TOGGLE_SLOT_MODEL in order. All start on, so one click each turns
        // them off, and a second click turns 11 back on.
        assertEquals(14, toggles.size());
        for (int i = 0; i < 14; i++) {
            host.click(toggles.get(i));
            assertFalse(ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[i].get());
            assertFalse(((ToggleButton) toggles.get(i)).toggle);
        }
        host.click(toggles.get(11));
        assertTrue(ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[11].get());

        int x = host.screen().width / 2 + 50, y = host.screen().height / 2;
        ClientOnlyForgeSetup.xRot = 90;
        ClientOnlyForgeSetup.yRot = 0;
        // Rotation is the start angle minus mouse travel: 90 - 30 = 60 on x and 0 - (-10) = 10 on
        // y. A drag starting 200 px further left misses the preview, leaving 60.
        host.drag(x, y, x + 30, y - 10);
        assertEquals(60, ClientOnlyForgeSetup.xRot);
        assertEquals(10, ClientOnlyForgeSetup.yRot);
        host.drag(x - 200, y, x, y);
        assertEquals(60, ClientOnlyForgeSetup.xRot);

        host.click(find(host, "weaponmaster_ydm.screen.other_settings"));
        assertInstanceOf(DetailedSettingsScreen.class, host.screen());
        host.pressKey(V);
        assertInstanceOf(WeaponMasterScreen.class, host.screen());
        host.pressKey(V);
        assertNull(host.screen());
    }

    @Test
    void detailedSettingsEditASlotAndCloseSavesThem() {
        NeoForgeHost host = join();
        host.minecraft.setScreen(new DetailedSettingsScreen(0));
        host.click(find(host, "gui.weaponmaster_ydm.slot.shield"));
        assertEquals(9, DetailedSettingsScreen.selectedScreen);
        // find counts visible matches only: the first > steps position x, < number 4 steps
        // rotation y, and > number 6 steps scale. One click moves position by 1 of its 200 range,
        // so 0 becomes 2; rotation drops 0.9 degrees and reads -1.
        host.click(find(host, ">", 0));
        host.click(find(host, ">", 0));
        host.click(find(host, "<", 4));
        host.click(find(host, ">", 6));
        host.click(find(host, "gui.weaponmaster_ydm.attach.head"));
        // The second visible "1" is slot 1's mover button, because the tab comes first.
        host.click(find(host, "1", 1));
        host.click(find(host, "y"));
        host.click(find(host, "+"));
        assertEquals(2, ClientOnlyForgeSetup.slotPositions[27]);
        // Until close, the change lives only in the static; Escape runs onClose, which saves it.
        assertEquals(0, ConfigHolder.COMMON.positions[27].get());

        host.pressKey(ESCAPE);
        assertInstanceOf(WeaponMasterScreen.class, host.screen());
        assertEquals(2, ConfigHolder.COMMON.positions[27].get());
        assertEquals(-1, ConfigHolder.COMMON.rotations[28].get());
        assertEquals(1, ConfigHolder.COMMON.scale[9].get());
        assertEquals(0, ConfigHolder.COMMON.positions[0].get());
        assertTrue(ConfigHolder.COMMON.slot_attachment.get().contains(",shield-head,banner-head,"));
        assertEquals("none,1;y;+", ConfigHolder.COMMON.slotMover.get().split("_")[9]);
    }

    @Test
    void detailedSettingsMoverAddsAndRemovesTokensOfTheSelectedSlot() {
        NeoForgeHost host = join();
        host.minecraft.setScreen(new DetailedSettingsScreen(1));
        assertTrue(((ToggleButton) find(host, "2")).toggle);
        // Blank button 4 is expected to add helm, blank button 5 to remove chest, and the second
        // "1" to remove slot 1, keeping all 13 sections.
        host.click(find(host, "", 4));
        assertEquals("none,chest,1,helm;z;+", ClientOnlyForgeSetup.slotMover.split("_")[1]);
        host.click(find(host, "", 5));
        host.click(find(host, "1", 1));
        assertEquals("none,helm;z;+", ClientOnlyForgeSetup.slotMover.split("_")[1]);
        assertEquals(13, ClientOnlyForgeSetup.slotMover.split("_").length);
    }

    @Test
    void listScreenAddsRemovesEditsScrollsAndReturns() {
        NeoForgeHost host = join();
        DetailedSettingsScreen.scale = 0;
        host.minecraft.setScreen(new EditTextListScreen(0));
        int width = host.screen().width;
        // Control+A followed by typing replaces the field; Enter appends to the whitelist in
        // config and static at once.
        host.click(width / 2, 30);
        ctrl(host, 65);
        host.type("apple");
        host.pressKey(ENTER);
        assertEquals("empty,totem_of_undying,apple", ConfigHolder.COMMON.whitelist.get());
        assertEquals("empty,totem_of_undying,apple", ClientOnlyForgeSetup.whitelist);
        host.click(3, 3);
        assertEquals("empty,apple", ConfigHolder.COMMON.whitelist.get());

        EditTextListScreen screen = (EditTextListScreen) host.screen();
        host.click(width / 2, 30);
        host.type("abc");
        // Copy puts abc on the clipboard, and backspace clears the selection; typing xy, one
        // backspace and a paste then give xabc.
        ctrl(host, 65);
        ctrl(host, 67);
        assertEquals("abc", host.minecraft.keyboardHandler.getClipboard());
        host.pressKey(BACKSPACE);
        assertEquals("", screen.text);
        host.type("xy");
        host.pressKey(BACKSPACE);
        ctrl(host, V);
        assertEquals("xabc", screen.text);
        ctrl(host, 65);
        ctrl(host, 88);
        assertEquals("", screen.text);
        assertEquals("xabc", host.minecraft.keyboardHandler.getClipboard());

        // Each scroll notch changes the preview zoom by 2, so 3 notches give 6.
        host.scroll(3);
        assertEquals(6, DetailedSettingsScreen.scale);
        host.holdKey(SHIFT, true);
        // With shift held, scrolling moves the list: the two-entry whitelist stays at 0, while the
        // 30-entry blacklist reaches 2 after two notches down.
        host.scroll(-1);
        assertEquals(0, screen.hoverValue);
        ConfigHolder.COMMON.blacklist.set("empty" + ",item".repeat(29));
        host.minecraft.setScreen(new EditTextListScreen(1));
        EditTextListScreen list = (EditTextListScreen) host.screen();
        host.scroll(-2);
        assertEquals(2, list.hoverValue);
        host.scroll(2);
        assertEquals(0, list.hoverValue);
        host.holdKey(SHIFT, false);

        host.pressKey(ESCAPE);
        assertInstanceOf(DetailedSettingsScreen.class, host.screen());
    }
}
