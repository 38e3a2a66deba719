/*
 * Checks, through a NeoForgeHost, that loading the mod registers its config, key binding and
 * render layer, and that joining a world copies the config into the static fields of
 * ClientOnlyForgeSetup. It also checks that hand use and clicks drive the per-hand idle counters,
 * and that Helper writes those static fields back into the config and its file. The tests share
 * static state in ConfigHolder.COMMON and ClientOnlyForgeSetup, so each one sets the values it
 * asserts on before checking them.
 */
package com.galsato.weaponmaster;

import static com.galsato.weaponmaster.Game.*;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;

import com.galsato.weaponmaster.gui.WeaponMasterScreen;
import com.galsato.weaponmaster.itemlayers.HumanoidItemLayer;
import com.galsato.weaponmaster.setup.ClientOnlyForgeSetup;
import com.galsato.weaponmaster.setup.Helper;
import com.galsato.weaponmaster.setup.KeyHandler;
import com.galsato.weaponmaster.setup.configs.ConfigHolder;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fmlclient.registry.ClientRegistry;
import net.neoforged.fml.NeoForgeHost;
import org.junit.jupiter.api.Test;

/** Job 1: the start; job 2: ClientOnlyForgeSetup; job 10: Helper. */
class SetupTest {

    @Test
    void startRegistersConfigKeyAndLayer() {
        NeoForgeHost host = join();
        // The first registered config must be the one built from COMMON_SPEC, and its file must
        // already exist on disk once the host is running.
        ModConfig config = host.game.configs.get(0);
        assertSame(ConfigHolder.COMMON_SPEC, config.getSpec());
        assertTrue(Files.exists(config.getFullPath()));
        assertTrue(ClientRegistry.KEYS.contains(KeyHandler.OPEN_SCREEN));
        assertEquals(V, KeyHandler.OPEN_SCREEN.getKey().getValue());
        // Every player skin renderer must hold exactly one HumanoidItemLayer, so a layer
        // registered twice, or a skin without it, fails here.
        host.minecraft.getEntityRenderDispatcher().getSkinMap().values().forEach(renderer ->
                assertEquals(1, renderer.f_115291_.stream().filter(l -> l instanceof HumanoidItemLayer).count()));
    }

    @Test
    void vOpensTheMainScreen() {
        NeoForgeHost host = join();
        host.pressKey(V);
        assertInstanceOf(WeaponMasterScreen.class, host.screen());
    }

    @Test
    void loggingInLoadsTheDisplaySettings() {
        // The host is only loaded here and is not yet in a world, so the values set below are the
        // ones the login has to copy.
        NeoForgeHost host = NeoForgeHost.load();
        ConfigHolder.COMMON.positions[38].set(-7);
        ConfigHolder.COMMON.rotations[3].set(45);
        ConfigHolder.COMMON.scale[12].set(9);
        ConfigHolder.COMMON.slot_attachment.set("1-head,2-body,3-rleg,4-lleg,5-rleg,6-lleg,7-body,8-body,9-rleg,shield-body,banner-head,offhand-lleg,quiver-larm");
        // Replaces the first mover of the default string, so the startsWith check after login can
        // only pass if the value came from the config.
        ConfigHolder.COMMON.slotMover.set(ConfigHolder.COMMON.slotMover.get().replace("none,chest;z;+_", "none,2;y;-_"));
        ConfigHolder.COMMON.hideTick.set(33);
        // The fields after the name are x, y, z, three rotations, the scale and then the slot, as
        // UniqueItemScreenTest reads them.
        ConfigHolder.COMMON.uniqueItemDisplay.set("bow,1,2,3,4,5,6,7,1");
        host.joinWorld("Dev");
        assertEquals(-7, ClientOnlyForgeSetup.slotPositions[38]);
        assertEquals(45, ClientOnlyForgeSetup.slotRotations[3]);
        assertEquals(9, ClientOnlyForgeSetup.scale[12]);
        assertTrue(ClientOnlyForgeSetup.slotAttachment.endsWith("quiver-larm"));
        assertTrue(ClientOnlyForgeSetup.slotMover.startsWith("none,2;y;-_"));
        assertEquals(33, ClientOnlyForgeSetup.hideTick);
        assertEquals("bow,1,2,3,4,5,6,7,1", ClientOnlyForgeSetup.uniqueItemDisplay);
    }

    @Test
    void usingAHandResetsItsIdleCounterWhichGrowsOnceATick() {
        NeoForgeHost host = join();
        LocalPlayer me = me(host);
        // With hideTick 3 the main-hand counter is expected to read 1 after a tick of use and 2
        // after the next idle tick, then stop at 4 after five more ticks instead of reaching 7.
        ClientOnlyForgeSetup.hideTick = 3;
        me.startUsingItem(InteractionHand.MAIN_HAND);
        host.tickClient();
        assertEquals(1, ClientOnlyForgeSetup.lastMainhandHit);
        me.stopUsingItem();
        host.tickClient();
        assertEquals(2, ClientOnlyForgeSetup.lastMainhandHit);
        for (int i = 0; i < 5; i++) host.tickClient();
        assertEquals(4, ClientOnlyForgeSetup.lastMainhandHit);

        // Using the offhand resets only its own counter; the main-hand counter stays at 4.
        me.startUsingItem(InteractionHand.OFF_HAND);
        host.tickClient();
        assertEquals(1, ClientOnlyForgeSetup.lastOffhandHit);
        assertEquals(4, ClientOnlyForgeSetup.lastMainhandHit);
        me.stopUsingItem();

        // A right click leaves the main-hand counter alone; a left click resets it to 1, but only
        // once no screen is open.
        host.clickMouse(1);
        assertEquals(4, ClientOnlyForgeSetup.lastMainhandHit);
        host.pressKey(V); // a screen that pauses the game
        host.clickMouse(0);
        assertEquals(4, ClientOnlyForgeSetup.lastMainhandHit);
        host.minecraft.setScreen(null);
        host.clickMouse(0);
        assertEquals(1, ClientOnlyForgeSetup.lastMainhandHit);
    }

    @Test
    void helperWritesTheClientValuesToTheConfig() throws Exception {
        NeoForgeHost host = join();
        ClientOnlyForgeSetup.slotPositions[37] = 12;
        ClientOnlyForgeSetup.slotRotations[0] = -90;
        ClientOnlyForgeSetup.scale[9] = 25;
        // The default attachment begins with 1-body, so after the copy the config value must start
        // with 1-rarm.
        ClientOnlyForgeSetup.slotAttachment = ClientOnlyForgeSetup.slotAttachment.replace("1-body", "1-rarm");
        ClientOnlyForgeSetup.slotMover = ClientOnlyForgeSetup.slotMover.replace("none,chest;z;+_", "none;x;-_");
        Helper.setData();
        assertEquals(12, ConfigHolder.COMMON.positions[37].get());
        assertEquals(-90, ConfigHolder.COMMON.rotations[0].get());
        assertEquals(25, ConfigHolder.COMMON.scale[9].get());
        assertTrue(ConfigHolder.COMMON.slot_attachment.get().startsWith("1-rarm,"));
        assertTrue(ConfigHolder.COMMON.slotMover.get().startsWith("none;x;-_"));
        // Reading the file shows that setData also saves to disk, not only into the in-memory
        // values.
        assertTrue(Files.readString(host.game.configs.get(0).getFullPath()).contains("1-rarm"));

        ClientOnlyForgeSetup.whitelist = "";
        ClientOnlyForgeSetup.blacklist = "stick";
        // With an empty whitelist, setTextList(0) is expected to store the default whitelist.
        // After setTextList(2) the blacklist reads empty even though the static field holds stick,
        // and setTextList(1) then copies stick.
        Helper.setTextList(0);
        Helper.setTextList(2);
        assertEquals("empty,totem_of_undying", ConfigHolder.COMMON.whitelist.get());
        assertEquals("empty", ConfigHolder.COMMON.blacklist.get());
        ClientOnlyForgeSetup.whitelist = "empty,apple";
        Helper.setTextList(0);
        Helper.setTextList(1);
        assertEquals("empty,apple", ConfigHolder.COMMON.whitelist.get());
        assertEquals("stick", ConfigHolder.COMMON.blacklist.get());
    }
}
