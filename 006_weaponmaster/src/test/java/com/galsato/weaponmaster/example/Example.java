/*
 * Runs the mod under both loaders in one process and prints one numbered line per step. Forge
 * writes and then reloads the client TOML. Fabric writes the properties file, and a joined client
 * opens a screen and clicks two entries in it. The steps share the files under config/ and the
 * client singleton, so their order matters: the clicks need the screen that join, press and tick
 * opened.
 */
package com.galsato.weaponmaster.example;

import com.galsato.weaponmaster.config.ModConfigs;
import com.galsato.weaponmaster.setup.configs.ConfigHolder;

import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.impl.FabricHost;
import net.minecraft.class_310;
import net.minecraftforge.fml.ForgeHost;
import net.minecraftforge.fml.IExtensionPoint;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;

/** Starts module 006 as Forge (its @Mod) and as Fabric (its entrypoints) would, and runs each job once. */
public class Example {
    public static void main(String[] args) throws Exception {
        Path toml = Path.of("config", "weaponmaster-client.toml");
        // Deleting first makes the printed line count describe the file this load writes, not one
        // left by an earlier run.
        Files.deleteIfExists(toml);
        ForgeHost forge = ForgeHost.load();
        ModConfig config = forge.configs.get(0);
        IExtensionPoint.DisplayTest test = ModLoadingContext.get().getExtension(IExtensionPoint.DisplayTest.class);
        System.out.println("1. Forge constructed " + forge.mods.get(0).getClass().getName() + ": " + config.getType() + " config "
                + toml + " written (" + Files.readAllLines(toml).size() + " lines); display test accepts version \"9.9\": "
                + test.remoteVersionTest().test("9.9", true));

        Files.writeString(toml, Files.readString(toml).replace("hidetick = 20", "hidetick = 5"));
        forge.reloadConfig(config);
        System.out.println("2. file edited to hidetick = 5 and reloaded: ConfigHolder hideTick now " + ConfigHolder.COMMON.hideTick.get());

        Path props = Path.of("config", "weaponmasterconfig.properties");
        Files.deleteIfExists(props);
        FabricHost.launch();
        System.out.println("3. Fabric onInitialize: " + props + " created (" + Files.readAllLines(props).size() + " lines), SLOT1 " + ModConfigs.SLOT1);

        FabricHost.join("Steve");
        class_310 client = class_310.method_1551();
        FabricHost.press(86);
        FabricHost.tick();
        System.out.println("4. key V, then a client tick: screen " + client.field_1755.getClass().getSimpleName());

        // Each click lands one pixel inside the point that is 111 left of the screen centre and 50
        // or 30 above it; the print below calls these slot 1 and the shield.
        int w = class_310.WIDTH / 2, h = class_310.HEIGHT / 2;
        client.field_1755.method_25402(w - 111 + 1, h - 50 + 1, 0);
        client.field_1755.method_25402(w - 111 + 1, h - 30 + 1, 0);
        // 256 is GLFW's Escape; while a screen is open, press gives it to that screen instead of
        // the key bindings.
        FabricHost.press(256);
        // Keeps the text before the first space of each line whose value is false.
        System.out.println("5. slot 1 and shield clicked, Escape closed the screen: SLOT1 " + ModConfigs.SLOT1 + ", SHIELD " + ModConfigs.SHIELD
                + ", file now has " + Files.readAllLines(props).stream().filter(l -> l.contains("=false")).map(l -> l.split(" ")[0]).toList());
    }
}
