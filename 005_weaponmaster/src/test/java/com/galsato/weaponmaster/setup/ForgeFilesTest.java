/*
 * Loads ClientOnlyForgeSetup through ForgeHost, sets ConfigHolder values and joins a world, then
 * checks that logging in copied those values into ClientOnlyForgeSetup's static fields and that
 * pressing V opens WeaponMasterScreen.
 */
package com.galsato.weaponmaster.setup;

import static org.junit.jupiter.api.Assertions.*;

import com.galsato.weaponmaster.gui.WeaponMasterScreen;
import com.galsato.weaponmaster.setup.configs.ConfigHolder;

import net.minecraft.class_310;
import net.minecraftforge.fml.ForgeHost;
import org.junit.jupiter.api.Test;

/** Job 8: 005's Forge files, loaded by the Forge stand-in and driven through its bus. */
class ForgeFilesTest {

    @Test
    void loggingInCopiesConfigAndVOpensTheScreen() {
        ForgeHost host = ForgeHost.load(ClientOnlyForgeSetup.class);
        // Loading registers the class as a subscriber on the host's event bus.
        assertTrue(host.subscribers.contains(ClientOnlyForgeSetup.class));
        // The key has to be registered before pressKey can open the screen.
        KeyHandler.register();
        ConfigHolder.COMMON.positions[4].set(12);
        ConfigHolder.COMMON.rotations[32].set(-45);
        // Eleven entries: slots 1 to 9, then shield and banner.
        ConfigHolder.COMMON.slot_attachment.set("1-head,2-body,3-rleg,4-lleg,5-rleg,6-lleg,7-body,8-body,9-rleg,shield-body,banner-head");
        ConfigHolder.COMMON.slotMover.set("none;y;-");

        // Joining fires the login handling that copies the four values checked next.
        host.joinWorld("Dev");
        assertEquals(12, ClientOnlyForgeSetup.slotPositions[4]);
        assertEquals(-45, ClientOnlyForgeSetup.slotRotations[32]);
        assertTrue(ClientOnlyForgeSetup.slotAttachment.startsWith("1-head,"));
        assertEquals("none;y;-", ClientOnlyForgeSetup.slotMover);

        host.minecraft.pressKey(86);
        assertInstanceOf(WeaponMasterScreen.class, class_310.method_1551().field_1755);
    }
}
