/*
 * Tests the Fabric start: launch writes default config values and reads back what changeConfig
 * wrote, only the V key opens WeaponMasterScreen and only on the next tick, and the screen's
 * toggles flip their flags, which are saved when Escape closes it.
 */
package com.galsato.weaponmaster;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import com.galsato.weaponmaster.config.ModConfigs;
import com.galsato.weaponmaster.gui.WeaponMasterScreen;

import net.fabricmc.loader.impl.FabricHost;
import net.minecraft.class_310;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Issue 4, jobs 3-5: 006's Fabric entrypoints and screen. */
class FabricStartTest {
    static final Path CONFIG = Path.of("config", "weaponmasterconfig.properties");
    /**
     * Centre of the client window; clicks are offsets from it.
     */
    static final int W = class_310.WIDTH / 2, H = class_310.HEIGHT / 2;
    final class_310 client = class_310.method_1551();

    @BeforeEach
    void start() throws Exception {
        Files.deleteIfExists(CONFIG);
        FabricHost.launch();
        FabricHost.join("Steve");
    }

    void click(int x, int y) {
        // Sends only a press, one pixel inside the given corner; the toggles react to that press.
        client.field_1755.method_25402(x + 1, y + 1, 0);
    }

    @Test
    void job3_initializeWritesDefaultsAndReadsBackWhatChangeConfigWrote() throws Exception {
        assertTrue(Files.readString(CONFIG).contains("weaponmasterconfig.slot.banner=true"));
        assertTrue(ModConfigs.SLOT3 && ModConfigs.BANNER);
        // Save false, set true in memory, then relaunch: reading false back shows that launch took
        // the value from the file.
        ModConfigs.SLOT3 = false;
        ModConfigs.changeConfig();
        ModConfigs.SLOT3 = true;
        FabricHost.launch();
        assertFalse(ModConfigs.SLOT3);
        assertTrue(ModConfigs.SLOT4);
    }

    @Test
    void job4_eachPressOfVOpensTheScreenAtTheEndOfTheTick() {
        // Key code 65 is not V, so the tick opens nothing.
        FabricHost.press(65);
        FabricHost.tick();
        assertNull(client.field_1755);
        FabricHost.press(86);
        assertNull(client.field_1755);
        FabricHost.tick();
        assertInstanceOf(WeaponMasterScreen.class, client.field_1755);
    }

    @Test
    void job5_togglesFlipTheirFlagsAndClosingSavesThem() throws Exception {
        client.method_1507(new WeaponMasterScreen());
        click(W - 111, H - 50); // slot 1
        click(W - 111 + 7 * 16, H - 50); // slot 8
        click(W - 111, H - 30); // shield
        // The banner is clicked twice, flipping back to true.
        click(W - 71, H - 30); // banner
        click(W - 71, H - 30);
        assertFalse(ModConfigs.SLOT1 || ModConfigs.SLOT8 || ModConfigs.SHIELD);
        assertTrue(ModConfigs.SLOT2 && ModConfigs.BANNER);
        // The file still holds the old value until the screen closes.
        assertTrue(Files.readString(CONFIG).contains("weaponmasterconfig.slot.1=true"));
        // Escape closes the screen, which saves the flags.
        FabricHost.press(256);
        assertNull(client.field_1755);
        String saved = Files.readString(CONFIG);
        assertTrue(saved.contains("weaponmasterconfig.slot.1=false") && saved.contains("weaponmasterconfig.slot.8=false"));
        assertTrue(saved.contains("weaponmasterconfig.slot.shield=false") && saved.contains("weaponmasterconfig.slot.banner=true"));
    }
}
