// Stand-in for NeoForge's net.neoforged.fml.ModLoadingContext: registers the mod's config with the
// running host, which keeps it in <working dir>/config/<modid>-<type>.toml as Forge's host does;
// as NeoForge's loader does, the spec then reads and saves that file.
package net.neoforged.fml;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.ForgeHost;
import net.neoforged.fml.config.ModConfig;

public class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();

    public static ModLoadingContext get() { return INSTANCE; }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        net.minecraftforge.fml.config.ModConfig config = new net.minecraftforge.fml.config.ModConfig(
                net.minecraftforge.fml.config.ModConfig.Type.valueOf(type.name()), spec, NeoForgeHost.current().modId());
        ForgeHost.current().registerConfig(config);
        spec.setConfig(config.getConfigData());
    }
}
