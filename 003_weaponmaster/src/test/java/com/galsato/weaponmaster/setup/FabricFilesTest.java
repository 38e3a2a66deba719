/*
 * Runs the Fabric client receivers and the player mixin through FabricHost. The first test opens
 * the screen by key, then pushes server-to-client packets addressed to another player. It checks
 * that they land on that player's client-side extension fields, and that a packet sent from
 * another thread applies only on the next tick. The second test saves a player to a compound and
 * loads it into a new player, including from a compound with none of the mod's data.
 */
package com.galsato.weaponmaster.setup;

import static org.junit.jupiter.api.Assertions.*;

import com.galsato.weaponmaster.WeaponMasterMod;
import com.galsato.weaponmaster.config.ModConfigs;
import com.galsato.weaponmaster.gui.WeaponMasterScreen;

import java.util.UUID;
import java.util.function.Consumer;

import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.loader.impl.FabricHost;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2487;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;

/** Issue 3, job 9: 003's Fabric files (ClientInit and PlayerEntityMixin) on the Fabric stand-in. */
class FabricFilesTest {
    /**
     * Relies on every player object implementing PlayerEntityExtension; if one doesn't, the cast
     * throws ClassCastException.
     */
    static PlayerEntityExtension ext(Object player) {
        return (PlayerEntityExtension) player;
    }

    /**
     * Each buffer starts with the name "Alex" before the caller's fields and is sent to
     * FabricHost.player. So Steve's client receives data addressed to Alex, and it must be stored
     * on Alex's client-side entity.
     */
    static void toSteve(class_2960 id, Consumer<class_2540> writer) {
        class_2540 b = PacketByteBufs.create().method_10814("Alex");
        writer.accept(b);
        ServerPlayNetworking.send(FabricHost.player, id, b);
    }

    @Test
    void clientInitOpensScreenAndStoresDataOnTheNamedPlayer() throws Exception {
        FabricHost.launch();
        FabricHost.join("Steve");
        class_3222 alex = FabricHost.addPlayer("Alex", 5);
        // Four receivers must be registered once the client has launched.
        assertEquals(4, FabricHost.CLIENT_RECEIVERS.size());
        FabricHost.press(86);
        // The key press opens the screen only when the tick runs.
        FabricHost.tick();
        assertInstanceOf(WeaponMasterScreen.class, class_310.method_1551().field_1755);
        class_310.method_1551().method_1507(null);

        toSteve(WeaponMasterMod.SERVER_SET_TOGGLE_SLOTS, b -> b.method_10806(new int[]{1, 0, 1, 0, 1, 0, 1, 0, 1, 0}));
        // One packet carries both the string stored as the blacklist and the selected slot, 7.
        toSteve(WeaponMasterMod.SERVER_SET_SELECTED_SLOTS_PACKETS, b -> b.method_10814("zombie").writeInt(7));
        // Index 3 with a stack of count 2, read back at getHotbarSlots()[3].
        toSteve(WeaponMasterMod.SERVER_SET_ITEMSTACK_PACKETS, b -> b.writeInt(3).method_10793(new class_1799(class_1802.field_8255, 2)));
        PlayerEntityExtension a = ext(class_310.method_1551().field_1687.method_18470(alex.method_5667()));
        assertArrayEquals(new int[]{1, 0, 1, 0, 1, 0, 1, 0, 1, 0}, a.getToggleSlot());
        assertEquals(7, a.getSelectedSlot());
        assertEquals("zombie", a.getBlacklist());
        assertEquals(2, a.getHotbarSlots()[3].method_7947());
        toSteve(WeaponMasterMod.SERVER_PACKET_SEND_ALL_DATA_TO_CLIENT_X, b -> {
            // Selected slot 2 and ten toggles, then nine stacks with counts 1 to 9, so index 8
            // holds count 9.
            b.writeInt(2).method_10806(new int[10]);
            for (int i = 0; i < 9; i++) b.method_10793(new class_1799(class_1802.field_8049, i + 1));
        });
        assertEquals(2, a.getSelectedSlot());
        assertEquals(9, a.getHotbarSlots()[8].method_7947());
        assertNull(ext(class_310.method_1551().field_1724).getHotbarSlots()[8]); // Steve is not named
        // Sent from a separate thread, the packet must be queued for the client thread instead of
        // applied at once.
        Thread network = new Thread(() -> toSteve(WeaponMasterMod.SERVER_SET_SELECTED_SLOTS_PACKETS, b -> b.method_10814("zombie").writeInt(5)));
        network.start();
        network.join();
        assertEquals(2, a.getSelectedSlot()); // waits for the client thread
        FabricHost.tick();
        assertEquals(5, a.getSelectedSlot());
    }

    @Test
    void playerEntityMixinSavesAndLoadsPlayerData() throws Exception {
        FabricHost.launch();
        class_3222 steve = FabricHost.join("Steve");
        class_1799 sword = new class_1799(class_1802.field_8255, 2);
        // A custom "Name" tag checks that stack NBT survives the save, not just item and count.
        sword.method_7948().method_10582("Name", "Edge");
        ext(steve).setHotbarSlot(4, sword);
        ext(steve).setToggleSlot(new int[]{0, 1, 1, 1, 1, 1, 1, 1, 1, 0});
        ext(steve).setSelectedSlot(6);
        ext(steve).setBlacklist("creeper");
        // A new player with a random id reads Steve's written compound, as a world load would.
        class_3222 loaded = new class_3222(FabricHost.server, FabricHost.serverWorld, UUID.randomUUID(), "Loaded");
        loaded.method_5651(steve.method_5647(new class_2487()));
        assertEquals("Edge", ext(loaded).getHotbarSlots()[4].method_7948().method_10558("Name"));
        assertEquals(2, ext(loaded).getHotbarSlots()[4].method_7947());
        assertFalse(class_1799.field_8037.method_7953(new class_2487()).method_10545("tag")); // the shared empty stack keeps no tag
        assertTrue(ext(loaded).getHotbarSlots()[0].method_7960()); // an unset slot loads empty
        assertEquals(6, ext(loaded).getSelectedSlot());
        assertEquals("creeper", ext(loaded).getBlacklist());
        assertArrayEquals(new int[]{0, 1, 1, 1, 1, 1, 1, 1, 1, 0}, ext(loaded).getToggleSlot());
        class_3222 old = new class_3222(FabricHost.server, FabricHost.serverWorld, UUID.randomUUID(), "Old");
        old.method_5651(new class_2487()); // a save from before the mod
        // With no saved blacklist, the field falls back to ModConfigs.BLACKLIST.
        assertEquals(ModConfigs.BLACKLIST, ext(old).getBlacklist());
    }
}
