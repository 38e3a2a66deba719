/*
 * Sends each client message with Networking.sendToServer and checks three places: the server
 * player's stats, the sending client's own stats, and the messages relayed to a nearby second
 * player. The second test turns the server-rule flags off or forces the blacklist, then checks
 * that the server keeps or replaces what the client sent. ConfigHolder.COMMON is static and would
 * carry these flags into other tests, so restoreServerRules resets all three after each test.
 */
package com.galsato.weaponmaster;

import static com.galsato.weaponmaster.Game.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;

import com.galsato.weaponmaster.setup.capabilities.IPlayerStats;
import com.galsato.weaponmaster.setup.configs.ConfigHolder;
import com.galsato.weaponmaster.setup.network.*;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.ForgeHost;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Job 3: the 14 messages, sent from the client, handled on the server and relayed back. */
class PacketsTest {

    @AfterEach
    void restoreServerRules() {
        ConfigHolder.COMMON.CAN_HIDE_ITEMS.set(true);
        ConfigHolder.COMMON.CAN_CHANGE_POS_AND_ROT.set(true);
        ConfigHolder.COMMON.FORCE_BLACKLIST.set(false);
    }

    @Test
    void clientMessagesAreStoredOnTheServerAndRelayedToClients() {
        ForgeHost host = join();
        ServerPlayer near = host.addPlayer("Alex", 10, 0, 0);
        IPlayerStats server = stats(host.serverPlayer);
        IPlayerStats client = stats(host.minecraft.f_91074_);
        sent(near).clear();

        // Eleven toggle entries, the same length that PacketGetPlayerData later restores.
        int[] toggles = {1, 1, 0, 1, 1, 1, 1, 1, 1, 1, 0};
        Networking.sendToServer(new PacketToggleData(toggles));
        host.serverPlayer.m_150109_().f_35977_ = 6;
        Networking.sendToServer(new PacketSlotData(6));
        // PacketData carries index 2 and an empty stack, yet hotbar slot 3 must end up holding
        // SWORD. So the stored item comes from the server player's own inventory at that index,
        // which maps to the 1-based slot name.
        host.serverPlayer.m_150109_().m_6836_(2, new ItemStack(SWORD));
        Networking.sendToServer(new PacketData(2, ItemStack.f_41583_));
        // Both arrays hold eleven x,y,z triples. rot[4] is 3*1+1, the y of the second triple, so
        // slot 2 rotation reads {0,-90,0}; pos[30] is 3*10, the x of the eleventh triple, so the
        // banner position reads {15,0,0}.
        int[] pos = new int[33];
        int[] rot = new int[33];
        pos[30] = 15;
        rot[4] = -90;
        Networking.sendToServer(new PacketPositionRotationData(pos, rot, "1-head", "none;x;+"));
        Networking.sendToServer(new PacketBLWLData("stick", "apple"));

        // The same values must reach the server stats and the sending client's own stats.
        for (IPlayerStats s : new IPlayerStats[]{server, client}) {
            assertArrayEquals(toggles, s.getToggleSlot());
            assertEquals(6, s.getSelectedSlot());
            assertSame(SWORD, s.getHotbarSlot3().m_41720_());
            assertArrayEquals(new int[]{15, 0, 0}, s.getHotbarSlotBannerPosition());
            assertArrayEquals(new int[]{0, -90, 0}, s.getHotbarSlot2Rotation());
            assertEquals("1-head", s.getSlotAttachments());
            assertEquals("none;x;+", s.getMover());
            assertEquals("stick", s.getBlacklist());
            assertEquals("apple", s.getWhitelist());
        }
        // Relayed messages arrive in the order the packets were sent.
        assertEquals(Arrays.asList("PacketToggleDataForAll", "PacketSlotDataForAll", "PacketDataForAll",
                "PacketPositionAndRotationDataForAll", "PacketBLWLDataForAll"), sentNames(near));

        // Asking for everyone's data fills the client's copy of the other player.
        near.m_150109_().f_35977_ = 4;
        near.m_150109_().m_6836_(8, new ItemStack(STICK));
        // The tick relays the near player's changed slot and item, so the server has them to send
        // back.
        host.tickServer();
        Player nearOnClient = host.clientPlayer(near);
        // The client value is reset to 0 first, so the check below can only pass if PacketGetData
        // refills it.
        stats(nearOnClient).setSelectedSlot(0);
        Networking.sendToServer(new PacketGetData(new int[0]));
        assertEquals(4, stats(nearOnClient).getSelectedSlot());
        assertSame(STICK, stats(nearOnClient).getHotbarSlot9().m_41720_());
        // The toggles are cleared to null so that only PacketGetPlayerData for this player's id
        // can restore an 11-entry array.
        stats(nearOnClient).setToggleSlot(null);
        Networking.sendToServer(new PacketGetPlayerData(near.m_20148_()));
        assertEquals(11, stats(nearOnClient).getToggleSlot().length);
    }

    @Test
    void serverRulesOverrideWhatTheClientSends() {
        ForgeHost host = join();
        IPlayerStats server = stats(host.serverPlayer);
        IPlayerStats client = stats(host.minecraft.f_91074_);
        int[] before = server.getToggleSlot();

        // With CAN_HIDE_ITEMS off, the all-zero toggles are not stored. The server keeps its old
        // values, and the client is sent the config's TOGGLE_SLOT_MODEL values instead.
        ConfigHolder.COMMON.CAN_HIDE_ITEMS.set(false);
        Networking.sendToServer(new PacketToggleData(new int[11]));
        assertArrayEquals(before, server.getToggleSlot());
        assertEquals(ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[0].get() ? 1 : 0, client.getToggleSlot()[0]);

        Networking.sendToServer(new PacketToggleData(new int[3]));
        assertArrayEquals(before, server.getToggleSlot());

        // FORCE_BLACKLIST replaces only the sent blacklist with the config's; the whitelist is
        // still stored as sent.
        ConfigHolder.COMMON.FORCE_BLACKLIST.set(true);
        Networking.sendToServer(new PacketBLWLData("stick", "apple"));
        assertEquals(ConfigHolder.COMMON.blacklist.get(), server.getBlacklist());
        assertEquals("apple", server.getWhitelist());

        // With CAN_CHANGE_POS_AND_ROT off, the server keeps the very same array object. The client
        // gets config positions, where positions[3] (3*1+0) is slot 2's x.
        ConfigHolder.COMMON.CAN_CHANGE_POS_AND_ROT.set(false);
        int[] kept = server.getHotbarSlot1Position();
        Networking.sendToServer(new PacketPositionRotationData(new int[33], new int[33], "1-head", "none;x;+"));
        assertSame(kept, server.getHotbarSlot1Position());
        assertEquals(ConfigHolder.COMMON.positions[3].get(), client.getHotbarSlot2Position()[0]);

        // Index 9 lies past the indexes 0 to 8 used for the hotbar, and slot 9 must stay null.
        Networking.sendToServer(new PacketData(9, ItemStack.f_41583_));
        assertNull(server.getHotbarSlot9());
    }
}
