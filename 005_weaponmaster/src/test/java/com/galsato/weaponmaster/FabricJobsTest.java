/*
 * Drives the mod end to end through FabricHost: before every test the config file is deleted, the
 * mod is launched and a player named Steve joins, and each test then exercises config parsing, the
 * V key, both settings screens, the server and client packet receivers, or the mixins that save,
 * copy and relay per-player data. Packets are checked through FabricHost.LOG, whose entries read
 * "c2s <channel>" or "s2c <channel> -> <player>", so most network checks count log lines rather
 * than read buffers. ModConfigs and ClientInit hold static state shared by every test, and the
 * relaunch in start gives each test the same starting values.
 */
package com.galsato.weaponmaster;

import static org.junit.jupiter.api.Assertions.*;

import com.galsato.weaponmaster.config.ModConfigs;
import com.galsato.weaponmaster.gui.DetailedSettingsScreen;
import com.galsato.weaponmaster.gui.WeaponMasterScreen;
import com.galsato.weaponmaster.setup.PlayerEntityExtension;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;
import java.util.function.Consumer;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.loader.impl.FabricHost;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2487;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Issue 2, jobs 1-7: module 005 started as Fabric starts it, on an integrated server. */
class FabricJobsTest {
    /**
     * Relative to the working directory, so FabricHost.launch and the tests must agree on where
     * the file lives.
     */
    static final Path CONFIG = Path.of("config", "weaponmasterconfig.properties");
    /**
     * Button coordinates below are offsets from this centre, matching the screens' width / 2 and
     * height / 2 layout; the +1 added in most clicks lands just inside a button's top-left corner.
     */
    static final int W = 213, H = 120; // centre of the 427x240 screen
    final class_310 client = class_310.method_1551();
    /**
     * Server-side player, created again for every test by start.
     */
    class_3222 steve;

    @BeforeEach
    void start() throws Exception {
        // With no file present, launch writes the defaults that job1 reads back.
        Files.deleteIfExists(CONFIG);
        FabricHost.launch();
        // Joining already sends packets, which is why job3 counts one toggleslots packet from the
        // join.
        steve = FabricHost.join("Steve");
    }

    /**
     * Builds a packet buffer inline: the writer fills it and the buffer is returned ready to send.
     */
    static class_2540 buf(Consumer<class_2540> writer) {
        class_2540 b = PacketByteBufs.create();
        writer.accept(b);
        return b;
    }

    /**
     * Both server and client players are cast here; a player whose class lacks
     * PlayerEntityExtension would fail with ClassCastException.
     */
    static PlayerEntityExtension ext(Object player) {
        return (PlayerEntityExtension) player;
    }

    /**
     * Counts only exact matches, so the channel and the target player name must both match.
     */
    static long sent(String entry) {
        return FabricHost.LOG.stream().filter(entry::equals).count();
    }

    /**
     * Looks up the client world's copy of the same player by UUID, so a test can see what the
     * client receivers stored as distinct from the server copy.
     */
    class_1657 onClient(class_3222 p) {
        return client.field_1687.method_18470(p.method_5667());
    }

    /**
     * Sends a press and then a release at the same point.
     */
    void click(double x, double y) {
        client.field_1755.method_25402(x, y, 0);
        client.field_1755.method_25406(x, y, 0);
    }

    @Test
    void job1_initializeReadsConfigAndRegistersServerReceivers() throws Exception {
        // Default lines take the form key=value #type | default: value.
        assertTrue(Files.readString(CONFIG).contains("weaponmasterconfig.slot.1=true #boolean | default: true"));
        assertEquals(35, ModConfigs.positions[3]);
        assertEquals("empty,totem_of_undying", ModConfigs.WHITELIST);
        // Seven receivers, one for each client-to-server channel this class sends on.
        assertEquals(7, FabricHost.SERVER_RECEIVERS.size());
    }

    @Test
    void configValuesEndAtCommentAndFallBackToDefaults() throws Exception {
        // The type comment after each value must be dropped, and posy4's "abc" cannot be parsed,
        // so it should fall back to its default of 35.
        Files.writeString(CONFIG, "weaponmasterconfig.slot.3=false #boolean | default: true\n"
                + "weaponmasterconfig.posx3=7 #int | default: 0\nweaponmasterconfig.posy4=abc\n"
                + "weaponmasterconfig.blacklist=zombie,creeper #String | default: empty\n");
        // Launching again re-reads the file; slot.1 is absent from it and falls back to true.
        FabricHost.launch();
        assertFalse(ModConfigs.SLOT3);
        assertTrue(ModConfigs.SLOT1);
        assertEquals(7, ModConfigs.positions[3]);
        assertEquals(35, ModConfigs.positions[4]);
        assertEquals("zombie,creeper", ModConfigs.BLACKLIST);
    }

    @Test
    void job2_keyVOpensScreenAtEndOfTick() {
        // The key press only queues the action; the screen is set when the next tick runs.
        FabricHost.press(86);
        assertNull(client.field_1755);
        FabricHost.tick();
        assertInstanceOf(WeaponMasterScreen.class, client.field_1755);
    }

    @Test
    void job3_weaponMasterScreen() throws Exception {
        // Sets the screen directly, without going through the key.
        client.method_1507(new WeaponMasterScreen());
        click(W - 111 + 1, H - 50 + 1); // slot 1
        click(W - 111 + 1, H - 30 + 1); // shield
        assertFalse(ModConfigs.SLOT1);
        assertFalse(ModConfigs.SHIELD);
        int xRot = ClientInit.xRot;
        // Press at W + 50, move to W + 80 and release: a 30 px drag to the right lowers
        // ClientInit.xRot by 30.
        client.field_1755.method_25402(W + 50, H, 0); // drag the preview 30 px right
        client.field_1755.method_16014(W + 80, H);
        client.field_1755.method_25406(W + 80, H, 0);
        assertEquals(xRot - 30, ClientInit.xRot);
        // Closing the screen both sends the toggles and saves the config, as the next checks show.
        FabricHost.press(86); // V closes
        assertNull(client.field_1755);
        assertEquals(2, sent("c2s weaponmaster:w-csts-toggleslots")); // on join, then on close
        // Eleven flags where 1 means shown; after slot 1 and the shield are turned off, index 0
        // and index 9 are 0, on the client and on the server alike.
        assertArrayEquals(new int[]{0, 1, 1, 1, 1, 1, 1, 1, 1, 0, 1}, ext(client.field_1724).getToggleSlot());
        assertArrayEquals(new int[]{0, 1, 1, 1, 1, 1, 1, 1, 1, 0, 1}, ext(steve).getToggleSlot());
        assertTrue(Files.readString(CONFIG).contains("weaponmasterconfig.slot.1=false"));
        client.method_1507(new WeaponMasterScreen());
        // The other-settings button sits at W - 20, H + 62.
        click(W - 20 + 1, H + 62 + 1); // other settings
        assertInstanceOf(DetailedSettingsScreen.class, client.field_1755);
    }

    @Test
    void job4_detailedSettingsScreen() throws Exception {
        client.method_1507(new DetailedSettingsScreen(0));
        // Tabs are 16 px apart, so the third tab starts at W - 111 + 2 * 16 and selects index 2.
        click(W - 111 + 2 * 16, H - 84 - 28 + 1); // tab of slot 3 (index 2)
        assertEquals(2, DetailedSettingsScreen.selectedScreen);
        click(W + 4 + 1, H - 11 - 72 + 1); // position x ">"
        click(W - 110 + 1, H - 11 - 27 + 1); // rotation x "<"
        // Slot 3's x values are stored at index 6; one click on each arrow gives 2 and -2 here.
        assertEquals(2, ClientInit.slotPositions[6]);
        assertEquals(-2, ClientInit.slotRotations[6]);
        click(W - 119 + 1, H + 83 + 1); // attach to head
        // Attachments are a comma-separated list of "slot-part" entries.
        assertTrue(ClientInit.slotAttachment.contains(",3-head,"));
        click(W - 111 + 1, H + 45 - 28 + 1); // slot 3 moves with slot 1
        // slotMover holds one entry per slot separated by "_", so index 2 is slot 3's entry.
        assertEquals("none,legs,1;x;-", ClientInit.slotMover.split("_")[2]);
        // Escape goes back to WeaponMasterScreen instead of closing, after copying the ClientInit
        // values into ModConfigs and the file.
        FabricHost.press(256); // Escape closes
        assertInstanceOf(WeaponMasterScreen.class, client.field_1755);
        assertEquals(2, ModConfigs.positions[6]);
        assertTrue(ModConfigs.attachment.contains(",3-head,"));
        String file = Files.readString(CONFIG);
        // The trailing space stops a longer value such as 20 from also matching.
        assertTrue(file.contains("weaponmasterconfig.posx6=2 ") && file.contains("weaponmasterconfig.rotx6=-2 "));
        // selectedScreen is static, so the detailed screen opens again on the tab last used.
        click(W - 20 + 1, H + 62 + 1); // other settings: reopens on slot 3
        click(W - 67 + 1, H + 83 + 1); // attach to right arm
        assertTrue(ClientInit.slotAttachment.contains(",3-rarm,"));
        click(W - 24, H - 37); // rotation x slider, 3/4 along: 90
        client.field_1755.method_25402(W - 70, H - 23, 0); // rotation y slider, 1/4 along: -90, dragged to 90
        client.field_1755.method_25403(W - 24, H - 23, 0, 46, 0);
        FabricHost.press(256);
        // Indices 6 and 7 are slot 3's x and y rotation, and both sliders end at 90.
        assertEquals(90, ModConfigs.rotations[6]);
        assertEquals(90, ModConfigs.rotations[7]);
    }

    @Test
    void job5_serverReceiversStoreAndRelay() throws Exception {
        // Alex is placed at distance 10 and Far at 100, so only Alex counts as nearby for the
        // relays checked below.
        class_3222 alex = FabricHost.addPlayer("Alex", 10);
        FabricHost.addPlayer("Far", 100);
        // Clears the join packets so that the counts below include only this test's traffic.
        FabricHost.LOG.clear();
        // Sends 0, 1, 0, 1, and so on; the server stores the flags as sent, and the toggle relay
        // also reaches Far.
        ClientPlayNetworking.send(WeaponMasterMod.CLIENT_PACKET_TOGGLE_SLOTS, buf(b -> { for (int i = 0; i < 11; i++) b.writeInt(i % 2); }));
        assertArrayEquals(new int[]{0, 1, 0, 1, 0, 1, 0, 1, 0, 1, 0}, ext(steve).getToggleSlot());
        assertEquals(1, sent("s2c weaponmaster:w-sstc-toggleslots -> Far"));
        ClientPlayNetworking.send(WeaponMasterMod.CLIENT_PACKET_SELECTED_SLOT, buf(b -> b.writeInt(4)));
        assertEquals(4, ext(steve).getSelectedSlot());
        // The sender does not get its own selected slot echoed back.
        assertEquals(0, sent("s2c weaponmaster:w-sstc-selectedslot -> Steve"));
        // The same 33-int array is sent as positions and as rotations, so rotation index 5 becomes
        // 12.
        int[] pos = new int[33];
        pos[5] = 12;
        ClientPlayNetworking.send(WeaponMasterMod.CLIENT_PACKET_POS_ROT_ATTACH_MOVE, buf(b -> b.method_10806(pos).method_10806(pos).method_10814("a").method_10814("m")));
        assertEquals(12, ext(steve).getHotbarSlotRotation()[5]);
        assertEquals("m", ext(steve).getMover());
        // Position, rotation, attachment and mover data are relayed to nearby Alex but not to Far.
        assertEquals(1, sent("s2c weaponmaster:w-sstc-posrotattachmove -> Alex"));
        assertEquals(0, sent("s2c weaponmaster:w-sstc-posrotattachmove -> Far"));
        // A one-letter blacklist is stored as "empty" on the server, while the whitelist reaches
        // the client copy.
        ClientPlayNetworking.send(WeaponMasterMod.CLIENT_PACKET_BLACKLIST_WHITELIST, buf(b -> b.method_10814("x").method_10814("zombie")));
        assertEquals("empty", ext(steve).getBlacklist());
        assertEquals("zombie", ext(onClient(steve)).getWhitelist());
        // Puts 3 items in inventory slot 2; the packet's int names the slot whose stack the server
        // copies into hotbarSlots and relays.
        steve.method_31548().method_5447(2, new class_1799(class_1802.field_8255, 3));
        ClientPlayNetworking.send(WeaponMasterMod.CLIENT_PACKET_ITEMSTACK, buf(b -> b.writeInt(2)));
        assertEquals(3, ext(steve).getHotbarSlots()[2].method_7947());
        assertEquals(class_1802.field_8255, ext(onClient(steve)).getHotbarSlots()[2].method_7909());
        FabricHost.LOG.clear();
        // Asks for the stored stacks to be sent to nearby players; only slot 2 holds one, so one
        // packet goes to Alex.
        ClientPlayNetworking.send(WeaponMasterMod.CLIENT_PACKET_GET_ITEMSTACK_TO_CLIENT, PacketByteBufs.empty());
        assertEquals(1, sent("s2c weaponmaster:w-sstc-itemstack -> Alex")); // only slot 2 is stored
        ext(alex).setBlacklist("creeper");
        FabricHost.LOG.clear();
        // The payload is a player count followed by that many UUIDs; the reply to Steve is 4
        // settings packets and 9 item packets for Alex.
        ClientPlayNetworking.send(WeaponMasterMod.CLIENT_PACKET_GET_ALL_DATA, buf(b -> b.writeInt(1).method_10797(alex.method_5667())));
        assertEquals(13, FabricHost.LOG.stream().filter(s -> s.endsWith("-> Steve")).count()); // 4 settings, 9 items
        assertEquals("creeper", ext(onClient(alex)).getBlacklist());
        steve.method_31548().method_5447(2, new class_1799(class_1802.field_8255, 5));
        // A receiver called off the server thread hands its work to that thread, so the new count
        // of 5 appears only after the next tick.
        Thread network = new Thread(() -> ClientPlayNetworking.send(WeaponMasterMod.CLIENT_PACKET_ITEMSTACK, buf(b -> b.writeInt(2))));
        network.start();
        network.join();
        assertEquals(3, ext(steve).getHotbarSlots()[2].method_7947()); // waits for the server thread
        FabricHost.tick();
        assertEquals(5, ext(steve).getHotbarSlots()[2].method_7947());
    }

    @Test
    void serverReceiversFollowCanAndForceFlags() {
        class_3222 alex = FabricHost.addPlayer("Alex", 10);
        // With CAN_HIDE_ITEMS off, the server keeps the toggles from the join and relays the
        // config's flags, so index 1 follows SLOT2 = false.
        ModConfigs.CAN_HIDE_ITEMS = false;
        ModConfigs.SLOT2 = false;
        ClientPlayNetworking.send(WeaponMasterMod.CLIENT_PACKET_TOGGLE_SLOTS, buf(b -> { for (int i = 0; i < 11; i++) b.writeInt(0); }));
        assertEquals(1, ext(steve).getToggleSlot()[0]); // kept from join
        assertEquals(0, ext(onClient(steve)).getToggleSlot()[1]); // others get the config's toggles
        assertEquals(1, ext(onClient(steve)).getToggleSlot()[0]);
        // With CAN_CHANGE_POS_AND_ROT off, the all-zero arrays are ignored and position index 3
        // keeps its default of 35.
        ModConfigs.CAN_CHANGE_POS_AND_ROT = false;
        ClientPlayNetworking.send(WeaponMasterMod.CLIENT_PACKET_POS_ROT_ATTACH_MOVE, buf(b -> b.method_10806(new int[33]).method_10806(new int[33]).method_10814("a").method_10814("m")));
        assertEquals(35, ext(steve).getHotbarSlotPosition()[3]);
        ext(alex).setBlacklist("creeper");
        // FORCE_BLACKLIST makes the reply carry the config's blacklist instead of Alex's stored
        // "creeper".
        ModConfigs.FORCE_BLACKLIST = true;
        ClientPlayNetworking.send(WeaponMasterMod.CLIENT_PACKET_GET_ALL_DATA, buf(b -> b.writeInt(1).method_10797(alex.method_5667())));
        assertEquals(ModConfigs.BLACKLIST, ext(onClient(alex)).getBlacklist());
        FabricHost.LOG.clear();
        // Slot 9 is out of range, so the log holds only this c2s entry.
        ClientPlayNetworking.send(WeaponMasterMod.CLIENT_PACKET_ITEMSTACK, buf(b -> b.writeInt(9)));
        assertEquals(1, FabricHost.LOG.size()); // out of range: nothing stored or sent
    }

    @Test
    void job6_clientReceiversStoreOnNamedPlayer() throws Exception {
        class_3222 alex = FabricHost.addPlayer("Alex", 10);
        UUID id = alex.method_5667();
        // Server-to-client payloads mostly start with the target's UUID; the position and list
        // packets put it last, and each value is stored on that player's client copy.
        ServerPlayNetworking.send(steve, WeaponMasterMod.SERVER_SET_TOGGLE_SLOTS, buf(b -> b.method_10797(id).method_10806(new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1})));
        ServerPlayNetworking.send(steve, WeaponMasterMod.SERVER_SET_SELECTED_SLOTS_PACKETS, buf(b -> b.method_10797(id).writeInt(6)));
        int[] pos = new int[33];
        pos[32] = -5;
        ServerPlayNetworking.send(steve, WeaponMasterMod.SERVER_SET_POS_ROT_ATTACH_MOVE, buf(b -> b.method_10806(pos).method_10806(pos).method_10814("att").method_10814("mov").method_10797(id)));
        ServerPlayNetworking.send(steve, WeaponMasterMod.SERVER_SET_POS_BLACKLIST_WHITELIST, buf(b -> b.method_10814("z").method_10814("totem").method_10797(id)));
        ServerPlayNetworking.send(steve, WeaponMasterMod.SERVER_SET_ITEMSTACK_PACKETS, buf(b -> b.method_10797(id).writeInt(8).method_10793(new class_1799(class_1802.field_8049, 5))));
        PlayerEntityExtension a = ext(onClient(alex));
        assertArrayEquals(new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1}, a.getToggleSlot());
        assertEquals(6, a.getSelectedSlot());
        assertEquals(-5, a.getHotbarSlotPosition()[32]);
        assertEquals("att", a.getSlotAttachments());
        assertEquals("mov", a.getMover());
        assertEquals("empty", a.getBlacklist()); // a one-letter list means empty
        assertEquals("totem", a.getWhitelist());
        assertEquals(5, a.getHotbarSlots()[8].method_7947());
        assertNull(ext(onClient(steve)).getHotbarSlots()[8]); // only the named player
        // A random UUID matches no player in the client world, so the packet changes nothing.
        ServerPlayNetworking.send(steve, WeaponMasterMod.SERVER_SET_SELECTED_SLOTS_PACKETS, buf(b -> b.method_10797(UUID.randomUUID()).writeInt(1)));
        assertEquals(6, a.getSelectedSlot()); // an unknown player is skipped
        // As on the server, a client receiver called off the client thread applies its change on
        // the next tick.
        Thread network = new Thread(() -> ServerPlayNetworking.send(steve, WeaponMasterMod.SERVER_SET_SELECTED_SLOTS_PACKETS, buf(b -> b.method_10797(id).writeInt(2))));
        network.start();
        network.join();
        assertEquals(6, a.getSelectedSlot()); // waits for the client thread
        FabricHost.tick();
        assertEquals(2, a.getSelectedSlot());
    }

    @Test
    void job7_mixinsCarrySaveSyncCopyAndJoin() {
        // Joining sends these five requests in this order.
        assertEquals(java.util.List.of("c2s weaponmaster:w-csts-toggleslots", "c2s weaponmaster:w-csts-selectedslot",
                "c2s weaponmaster:w-csts-posrotattachmove", "c2s weaponmaster:w-csts-blwl", "c2s weaponmaster:w-csts-getitemstack"),
                FabricHost.LOG.stream().filter(s -> s.startsWith("c2s")).toList()); // join sends 5
        class_1799 sword = new class_1799(class_1802.field_8255, 2);
        sword.method_7948().method_10582("Name", "Edge");
        ext(steve).setHotbarSlot(0, sword);
        ext(steve).setHotbarSlotPosition(7, 42);
        ext(steve).setMover("mv");
        // Steve's data is written to a compound and then loaded into a fresh player to check that
        // it round-trips.
        class_2487 nbt = steve.method_5647(new class_2487());
        class_3222 loaded = new class_3222(FabricHost.server, FabricHost.serverWorld, UUID.randomUUID(), "Loaded");
        loaded.method_5651(nbt);
        class_1799 back = ext(loaded).getHotbarSlots()[0];
        assertEquals(2, back.method_7947());
        assertEquals("Edge", back.method_7948().method_10558("Name"));
        assertEquals(42, ext(loaded).getHotbarSlotPosition()[7]);
        assertEquals("mv", ext(loaded).getMover());
        // Serializing the shared empty stack must not add a "tag" entry.
        assertFalse(class_1799.field_8037.method_7953(new class_2487()).method_10545("tag")); // the shared empty stack keeps no tag
        class_3222 old = new class_3222(FabricHost.server, FabricHost.serverWorld, UUID.randomUUID(), "Old");
        // An empty compound has none of the mod's keys, so the four strings fall back to the
        // ModConfigs values.
        old.method_5651(new class_2487()); // a save from before the mod
        assertArrayEquals(new String[]{ModConfigs.attachment, ModConfigs.slotMover, ModConfigs.BLACKLIST, ModConfigs.WHITELIST},
                new String[]{ext(old).getSlotAttachments(), ext(old).getMover(), ext(old).getBlacklist(), ext(old).getWhitelist()});
        // Respawning copies stacks, positions and toggles to the new player object.
        class_3222 respawned = FabricHost.respawn(steve);
        assertEquals(2, ext(respawned).getHotbarSlots()[0].method_7947());
        assertEquals(42, ext(respawned).getHotbarSlotPosition()[7]);
        assertArrayEquals(ext(steve).getToggleSlot(), ext(respawned).getToggleSlot());
        FabricHost.addPlayer("Alex", 10);
        // Changing the selected slot and a hotbar stack on the server is picked up by the next
        // server tick, which sends both to the client and the slot to Alex.
        respawned.method_31548().field_7545 = 3;
        respawned.method_31548().method_5447(1, new class_1799(class_1802.field_8049));
        FabricHost.LOG.clear();
        FabricHost.tick(); // server tick relays the change
        assertEquals(3, ext(client.field_1724).getSelectedSlot());
        assertEquals(class_1802.field_8049, ext(client.field_1724).getHotbarSlots()[1].method_7909());
        assertEquals(1, sent("s2c weaponmaster:w-sstc-selectedslot -> Alex"));
        // Running 15 client ticks gives the client a chance to request data for players it has
        // none for.
        for (int i = 0; i < 15; i++) FabricHost.tick(); // client tick asks for missing data
        assertTrue(sent("c2s weaponmaster:w-csts-getalldata") > 0);
        assertNotNull(ext(client.field_1687.method_18456().get(1)).getHotbarSlots()[0]);
    }

    @Test
    void clientTickAsksOnlyForPlayersWhoseFirstSlotIsStale() {
        FabricHost.addPlayer("Alex", 10);
        class_2960 id = WeaponMasterMod.CLIENT_PACKET_GET_ALL_DATA;
        // Wraps the real receiver to record the count at the front of each request; reading from a
        // copy leaves the original buffer unread for the real handler.
        ServerPlayNetworking.PlayChannelHandler real = FabricHost.SERVER_RECEIVERS.get(id);
        int[] asked = new int[1];
        FabricHost.SERVER_RECEIVERS.put(id, (s, p, h, b, r) -> { asked[0] = b.copy().readInt(); real.receive(s, p, h, b, r); });
        for (int i = 0; i < 15; i++) FabricHost.tick();
        // Before any data arrives, both Steve and Alex are requested, giving a count of 2.
        assertEquals(2, asked[0]); // nothing known yet of Steve or Alex
        // Changing the client player's first inventory slot makes only Steve's stored first slot
        // differ, so the next request names one player.
        client.field_1724.method_31548().method_5447(0, new class_1799(class_1802.field_8058));
        for (int i = 0; i < 15; i++) FabricHost.tick();
        assertEquals(1, asked[0]); // only Steve's first slot changed
    }
}
