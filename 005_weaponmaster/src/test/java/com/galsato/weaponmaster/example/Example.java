/*
 * Runs the same steps as the tests once, as a main method, and prints a numbered line for each
 * result instead of asserting. It launches the mod with a fresh config, joins Steve with Alex at
 * distance 10, uses the V key and both screens, sends an item-stack packet, lets ticks relay a
 * change, saves, loads and respawns Steve, and finally loads ClientOnlyForgeSetup through
 * ForgeHost and joins a world there. Steps share the static client and ModConfigs state, so their
 * order matters: each builds on the screens and data left by the one before.
 */
package com.galsato.weaponmaster.example;

import com.galsato.weaponmaster.ClientInit;
import com.galsato.weaponmaster.WeaponMasterMod;
import com.galsato.weaponmaster.config.ModConfigs;
import com.galsato.weaponmaster.gui.DetailedSettingsScreen;
import com.galsato.weaponmaster.setup.ClientOnlyForgeSetup;
import com.galsato.weaponmaster.setup.KeyHandler;
import com.galsato.weaponmaster.setup.PlayerEntityExtension;
import com.galsato.weaponmaster.setup.configs.ConfigHolder;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.loader.impl.FabricHost;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2487;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraftforge.fml.ForgeHost;

/** Starts module 005 as Fabric would, joins a world as Steve with Alex nearby, and runs each job once. */
public class Example {
    /**
     * Half the client's width and height, the centre that all click offsets are taken from.
     */
    static final int W = class_310.WIDTH / 2, H = class_310.HEIGHT / 2;
    static final class_310 client = class_310.method_1551();

    /**
     * Prints the open screen's class name, or "none" when nothing is open.
     */
    static String screen() {
        return client.field_1755 == null ? "none" : client.field_1755.getClass().getSimpleName();
    }

    static void click(double x, double y) {
        client.field_1755.method_25402(x, y, 0);
        client.field_1755.method_25406(x, y, 0);
    }

    static PlayerEntityExtension ext(Object p) {
        return (PlayerEntityExtension) p;
    }

    public static void main(String[] args) throws Exception {
        Path config = Path.of("config", "weaponmasterconfig.properties");
        // Deleting first makes launch write the default file whose line count is printed.
        Files.deleteIfExists(config);
        FabricHost.launch();
        System.out.println("1. onInitialize: " + config + " created (" + Files.readAllLines(config).size()
                + " lines), slot 2 position x " + ModConfigs.positions[3] + ", " + FabricHost.SERVER_RECEIVERS.size() + " server receivers");
        class_3222 steve = FabricHost.join("Steve");
        System.out.println("   joining sent: " + FabricHost.LOG.stream().filter(s -> s.startsWith("c2s")).toList());
        class_3222 alex = FabricHost.addPlayer("Alex", 10);

        FabricHost.press(86);
        FabricHost.tick();
        System.out.println("2. key V, then a client tick: screen " + screen());

        // The V press and tick above left WeaponMasterScreen open, so this clicks its slot 1
        // button and the next V press closes it.
        click(W - 111 + 1, H - 50 + 1);
        FabricHost.press(86);
        System.out.println("3. WeaponMasterScreen: slot 1 clicked, V closed it: screen " + screen() + ", SLOT1 " + ModConfigs.SLOT1
                + ", server copy of Steve's toggles " + Arrays.toString(ext(steve).getToggleSlot()));

        client.method_1507(new DetailedSettingsScreen(0));
        // Third tab, position x ">", then attach to head; Escape saves and returns to
        // WeaponMasterScreen.
        click(W - 111 + 2 * 16, H - 84 - 28 + 1);
        click(W + 4 + 1, H - 11 - 72 + 1);
        click(W - 119 + 1, H + 83 + 1);
        FabricHost.press(256);
        System.out.println("4. DetailedSettingsScreen: slot 3 tab, x '>', head, Escape: position x " + ModConfigs.positions[6]
                + ", attachment " + ModConfigs.attachment.split(",")[2] + ", back to " + screen());
        // Clears the screen that Escape left open.
        client.method_1507(null);

        steve.method_31548().method_5447(0, new class_1799(class_1802.field_8255, 4));
        var buf = PacketByteBufs.create();
        // Slot index 0, where the 4 items were just placed.
        buf.writeInt(0);
        FabricHost.LOG.clear();
        ClientPlayNetworking.send(WeaponMasterMod.CLIENT_PACKET_ITEMSTACK, buf);
        // subList skips the first log entry, the c2s packet itself, so only the server's relays
        // are printed.
        System.out.println("5. server receiver of " + WeaponMasterMod.CLIENT_PACKET_ITEMSTACK + ": stored " + ext(steve).getHotbarSlots()[0]
                + ", sent " + FabricHost.LOG.subList(1, FabricHost.LOG.size()));
        System.out.println("6. client receiver: Steve on the client now shows " + ext(client.field_1724).getHotbarSlots()[0]);

        // Alex's selected slot is changed on the server, and the 15 ticks let the server relay it
        // and the client ask for missing data.
        alex.method_31548().field_7545 = 5;
        for (int i = 0; i < 15; i++) {
            FabricHost.tick();
        }
        class_2487 nbt = steve.method_5647(new class_2487());
        // Same UUID as Steve, so the loaded copy stands for Steve read back from disk.
        class_3222 back = new class_3222(FabricHost.server, FabricHost.serverWorld, steve.method_5667(), "Steve");
        back.method_5651(nbt);
        System.out.println("7. mixins: Alex's slot 5 reached the client: " + ext(client.field_1687.method_18470(alex.method_5667())).getSelectedSlot()
                + "; NBT save/load keeps " + ext(back).getHotbarSlots()[0] + "; respawn keeps "
                + ext(FabricHost.respawn(steve)).getHotbarSlots()[0] + "; ClientInit attachment " + ClientInit.slotAttachment.split(",")[2]);

        // The Forge path needs its key registered and its config value set before joinWorld, which
        // copies ConfigHolder into ClientOnlyForgeSetup.
        ForgeHost forge = ForgeHost.load(ClientOnlyForgeSetup.class);
        KeyHandler.register();
        ConfigHolder.COMMON.positions[4].set(12);
        forge.joinWorld("Dev");
        // Clears any open screen so that the V press opens WeaponMasterScreen.
        client.method_1507(null);
        forge.minecraft.pressKey(86);
        System.out.println("8. Forge files on the Forge bus: logging in copied ConfigHolder position 5 = "
                + ClientOnlyForgeSetup.slotPositions[4] + " into ClientOnlyForgeSetup; V opened " + screen());
    }
}
