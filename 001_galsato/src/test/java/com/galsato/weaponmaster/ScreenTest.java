/*
 * Drives WeaponMasterScreen the way a player would. Each slot toggle button must flip both its
 * config entry and its own state, and a drag inside the preview turns ClientOnlyForgeSetup's
 * rotation. Key 86 closes the screen, and the other-settings screen returns to it without changing
 * the loaded layout. The second test checks that a drag only turns from a press inside the
 * preview, that the rotation wraps past 360, and that a release stops it.
 */
package com.galsato.weaponmaster;

import static com.galsato.weaponmaster.Game.*;
import static org.junit.jupiter.api.Assertions.*;

import com.galsato.weaponmaster.gui.DetailedSettingsScreen;
import com.galsato.weaponmaster.gui.WeaponMasterScreen;
import com.galsato.weaponmaster.gui.togglebutton.ToggleButton;
import com.galsato.weaponmaster.setup.ClientOnlyForgeSetup;
import com.galsato.weaponmaster.setup.configs.ConfigHolder;

import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.fml.ForgeHost;
import org.junit.jupiter.api.Test;

/** Job 3: WeaponMasterScreen, clicked, dragged and keyed as the client would. */
class ScreenTest {
    /**
     * CX and CY are half of 427 and 240. The drags below press 50 units right of CX to start
     * inside the preview and 50 left of it to start outside.
     */
    private static final int CX = 427 / 2, CY = 240 / 2;
    /**
     * Labels are in the same order as TOGGLE_SLOT_MODEL, so label i drives entry i: nine slot
     * numbers, then shield at 9 and banner at 10.
     */
    private static final String[] TOGGLES = {"1", "2", "3", "4", "5", "6", "7", "8", "9",
            "weaponmaster.screen.shield", "weaponmaster.screen.banner"};

    @Test
    void togglesFlipConfigAndButtonVClosesDragTurnsAndSettingsComeBack() {
        ForgeHost host = join();
        host.minecraft.pressKey(86);
        Screen screen = host.minecraft.f_91080_;
        for (int i = 0; i < TOGGLES.length; i++) {
            // Each toggle is clicked twice, and the second click puts the config back, so later
            // iterations and tests start from the stored values.
            boolean was = ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[i].get();
            ToggleButton button = (ToggleButton) widget(screen, TOGGLES[i]);
            assertEquals(was, button.toggle);
            click(screen, TOGGLES[i]);
            assertEquals(!was, ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[i].get(), TOGGLES[i]);
            assertEquals(!was, button.toggle, TOGGLES[i]);
            click(screen, TOGGLES[i]);
        }

        ClientOnlyForgeSetup.xRot = 10;
        ClientOnlyForgeSetup.yRot = 0;
        // Worked example: the press at CX+50 is inside the preview and the move is +30 in x and +5
        // in y. So xRot goes from 10 to 10 - 30 = -20 and yRot from 0 to -5.
        screen.mouseClicked(CX + 50, CY, 0);
        screen.mouseMoved(CX + 80, CY + 5);
        assertEquals(-20, ClientOnlyForgeSetup.xRot);
        assertEquals(-5, ClientOnlyForgeSetup.yRot);

        host.minecraft.pressKey(86);
        assertNull(host.minecraft.f_91080_);

        // Layout values are read before reopening, so the trip through DetailedSettingsScreen can
        // be shown to leave them untouched.
        String mover = ConfigHolder.COMMON.slotMover.get();
        int position = ConfigHolder.COMMON.positions[3].get(), rotation = ConfigHolder.COMMON.rotations[5].get();
        host.minecraft.pressKey(86);
        click(host.minecraft.f_91080_, "weaponmaster.screen.other_settings");
        assertInstanceOf(DetailedSettingsScreen.class, host.minecraft.f_91080_);
        // Key 256 on DetailedSettingsScreen brings back WeaponMasterScreen rather than leaving no
        // screen open.
        host.minecraft.f_91080_.keyPressed(256, 0, 0);
        assertInstanceOf(WeaponMasterScreen.class, host.minecraft.f_91080_);
        assertEquals(mover, ConfigHolder.COMMON.slotMover.get()); // the layout stays as loaded
        assertEquals(position, ConfigHolder.COMMON.positions[3].get());
        assertEquals(rotation, ConfigHolder.COMMON.rotations[5].get());
    }

    @Test
    void dragTurnsOnlyFromInsideThePreviewAndWrapsPast360() {
        ForgeHost host = join();
        host.minecraft.func_147108_a(new WeaponMasterScreen());
        Screen screen = host.minecraft.f_91080_;
        ClientOnlyForgeSetup.xRot = 350;
        // A press at CX-50 lies outside the preview, so the move that follows leaves xRot at 350.
        screen.mouseClicked(CX - 50, CY, 0);
        screen.mouseMoved(CX - 90, CY);
        assertEquals(350, ClientOnlyForgeSetup.xRot);

        screen.mouseClicked(CX + 50, CY, 0);
        // From inside, a move 20 units left raises xRot by 20: 350 + 20 = 370, asserted as 10, so
        // the value wraps past 360.
        screen.mouseMoved(CX + 30, CY);
        assertEquals(10, ClientOnlyForgeSetup.xRot);
        // After the release, even a large move leaves the rotation alone.
        screen.mouseReleased(CX + 30, CY, 0);
        screen.mouseMoved(CX - 100, CY);
        assertEquals(10, ClientOnlyForgeSetup.xRot);
    }
}
