/*
 * Drives the game-bus event handlers through ForgeHost: each test joins a fresh world with
 * Game.join, then causes a player event (another player joining, a respawn, a dimension change, a
 * server tick). It then checks either the IPlayerStats capability or the list of messages recorded
 * on a player's connection. Before each action that list is cleared, so the assertions see only
 * the messages that action caused.
 */
package com.galsato.weaponmaster;

import static com.galsato.weaponmaster.Game.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import com.galsato.weaponmaster.setup.capabilities.IPlayerStats;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.ForgeHost;
import org.junit.jupiter.api.Test;

/** Job 2: ForgeSetup's game-bus handlers. */
class ForgeSetupTest {
    /**
     * The five message class names that a respawn and a dimension change must send, in exactly
     * this order; the tracking check below uses containsAll instead, so order and extra messages
     * don't matter there.
     */
    private static final List<String> STATE = List.of("PacketSlotDataForAll", "PacketToggleDataForAll",
            "PacketBLWLDataForAll", "PacketPositionAndRotationDataForAll", "PacketInventoryToClient");

    @Test
    void everyPlayerGetsTheCapabilityAndACloneCopiesIt() {
        ForgeHost host = join();
        ServerPlayer other = host.addPlayer("Alex", 5, 0, 0);
        assertNotNull(stats(other));
        // The capability must be attached on both sides: on the server player and on the
        // client-side copy of that same player.
        assertNotNull(stats(host.clientPlayer(other)));
        IPlayerStats old = stats(host.serverPlayer);
        // Values are set on several kinds of field (toggle array, item stack, banner rotation,
        // mover and blacklist strings) so the clone check covers each kind.
        old.setToggleSlot(new int[]{0, 1, 1, 1, 1, 1, 1, 1, 1, 1, 0});
        old.setHotbarSlot4(new ItemStack(SWORD));
        old.setHotbarSlotBannerRotation(new int[]{1, 2, 3});
        old.setMover("none;y;+");
        old.setBlacklist("stick");

        // respawn returns the new ServerPlayer; assertNotSame shows the clone got its own
        // capability object, and the following checks show the values were carried into it.
        IPlayerStats copy = stats(host.respawn());
        assertNotSame(old, copy);
        assertArrayEquals(old.getToggleSlot(), copy.getToggleSlot());
        assertSame(SWORD, copy.getHotbarSlot4().m_41720_());
        assertArrayEquals(new int[]{1, 2, 3}, copy.getHotbarSlotBannerRotation());
        assertEquals("none;y;+", copy.getMover());
        assertEquals("stick", copy.getBlacklist());
    }

    @Test
    void respawnDimensionChangeAndTrackingSendThePlayersState() {
        ForgeHost host = join();
        ServerPlayer me = host.respawn();
        // Exact list equality, so a missing, extra or reordered message fails the test.
        assertEquals(STATE, sentNames(me));

        sent(me).clear();
        host.changeDimension();
        assertEquals(STATE, sentNames(me));

        sent(me).clear();
        ServerPlayer other = host.addPlayer("Alex", 5, 0, 0);
        // Tracking works both ways: the player already present receives the newcomer's state and
        // the newcomer receives this player's state.
        assertTrue(sentNames(me).containsAll(STATE));
        assertTrue(sentNames(other).containsAll(STATE));
    }

    @Test
    void tickRelaysSelectedSlotAndHotbarChangesToPlayersInRange() {
        ForgeHost host = join();
        // The relay is expected to reach a player 30 away along x but not one 60 away.
        ServerPlayer near = host.addPlayer("Near", 30, 0, 0);
        ServerPlayer far = host.addPlayer("Far", 60, 0, 0);
        sent(near).clear();
        sent(far).clear();
        // The hotbar item and the selected slot (3) both change before the tick, so both relay
        // messages are due.
        host.serverPlayer.m_150109_().m_6836_(0, new ItemStack(SWORD));
        host.serverPlayer.m_150109_().f_35977_ = 3;

        host.tickServer();
        // First tick: the near player gets the slot message then the data message, in that order,
        // and the far player gets nothing.
        assertEquals(List.of("PacketSlotDataForAll", "PacketDataForAll"), sentNames(near));
        assertTrue(sent(far).isEmpty());
        IPlayerStats mine = stats(host.minecraft.f_91074_);
        assertEquals(3, mine.getSelectedSlot());
        // The sword placed at index 0 shows up as hotbar slot 1 in the stats.
        assertSame(SWORD, mine.getHotbarSlot1().m_41720_());

        // A second tick with nothing changed adds no messages, so the count stays at the 2 from
        // the first tick.
        host.tickServer();
        assertEquals(2, sent(near).size());
    }
}
