/*
 * Checks that joining a world carries the config into two places: the ClientOnlyForgeSetup static
 * fields and the server player's capability. The assertions compare both with values the test sets
 * just before join.
 */
package com.galsato.weaponmaster;

import static com.galsato.weaponmaster.Game.*;
import static org.junit.jupiter.api.Assertions.*;

import com.galsato.weaponmaster.setup.ClientOnlyForgeSetup;
import com.galsato.weaponmaster.setup.capabilities.IPlayerStats;
import com.galsato.weaponmaster.setup.configs.ConfigHolder;

import net.minecraftforge.fml.ForgeHost;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Job 4: ClientOnlyForgeSetup on login (its V key: ScreensTest). */
class ClientOnlyForgeSetupTest {

    /**
     * Puts back the three config values the test changes, so later tests start from the defaults.
     */
    @AfterEach
    void restore() {
        ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[2].set(true);
        ConfigHolder.COMMON.positions[5].set(0);
        ConfigHolder.COMMON.blacklist.set("empty");
    }

    @Test
    void loggingInLoadsTheConfigAndSendsItToTheServer() {
        ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[2].set(false);
        ConfigHolder.COMMON.positions[5].set(9);
        ConfigHolder.COMMON.blacklist.set("stick");
        // join() must come after the config is set, because the values are read when logging in.
        ForgeHost host = join();

        assertEquals(9, ClientOnlyForgeSetup.slotPositions[5]);
        assertEquals(ConfigHolder.COMMON.slotMover.get(), ClientOnlyForgeSetup.slotMover);
        IPlayerStats server = stats(host.serverPlayer);
        assertEquals(0, server.getToggleSlot()[2]);
        // Config positions index 5 is 1*3 + 2, which is the third value (z) of hotbar slot 2.
        assertEquals(9, server.getHotbarSlot2Position()[2]);
        assertEquals(ConfigHolder.COMMON.slot_attachment.get(), server.getSlotAttachments());
        assertEquals("stick", server.getBlacklist());
    }
}
