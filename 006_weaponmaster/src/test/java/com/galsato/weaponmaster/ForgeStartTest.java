/*
 * Loads the mod through ForgeHost once for the class and checks that constructing WeaponMasterMod
 * registers ConfigHolder.COMMON_SPEC as a client config backed by a TOML file, installs a display
 * test, and rebakes the spec when the file changes. Both tests share the loaded host and config,
 * so the second edits the same file the first wrote to.
 */
package com.galsato.weaponmaster;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import com.galsato.weaponmaster.setup.configs.ConfigHolder;

import net.minecraftforge.fml.ForgeHost;
import net.minecraftforge.fml.IExtensionPoint;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Issue 4, jobs 1-2: 006's @Mod start as Forge loads it. */
class ForgeStartTest {
    /**
     * Shared by both tests; set once in load.
     */
    static ForgeHost host;
    static ModConfig config;

    @BeforeAll
    static void load() throws Exception {
        // Deleting the TOML first makes loading write it fresh.
        Files.deleteIfExists(Path.of("config", "weaponmaster-client.toml"));
        host = ForgeHost.load();
        config = host.configs.get(0);
    }

    @Test
    void job1_constructingTheModRegistersTheClientConfigAndDisplayTest() throws Exception {
        assertInstanceOf(WeaponMasterMod.class, host.mods.get(0));
        assertSame(ConfigHolder.COMMON_SPEC, config.getSpec());
        assertEquals(ModConfig.Type.CLIENT, config.getType());
        assertTrue(Files.readString(config.getFullPath()).contains("hidetick = "));
        // Setting a value writes it through to the file.
        ConfigHolder.COMMON.hideTick.set(7); // the baked spec reads and writes that file
        assertTrue(Files.readString(config.getFullPath()).contains("hidetick = 7"));
        IExtensionPoint.DisplayTest test = ModLoadingContext.get().getExtension(IExtensionPoint.DisplayTest.class);
        // The display test accepts any remote version, including null.
        assertTrue(test.remoteVersionTest().test("any", true));
        assertTrue(test.remoteVersionTest().test(null, false));
    }

    @Test
    void job2_aChangeOfThatSpecRebakesIt() throws Exception {
        // The regex swaps whatever number is present, the 7 from job1 or the default, for 9, and
        // reloadConfig then makes get return it.
        Files.writeString(config.getFullPath(), Files.readString(config.getFullPath()).replaceAll("hidetick = \\d+", "hidetick = 9"));
        host.reloadConfig(config);
        assertEquals(9, ConfigHolder.COMMON.hideTick.get());
    }
}
