// Stand-in for NeoForge's net.neoforged.fml.ModList: which mods the running host has loaded.
package net.neoforged.fml;

public class ModList {
    private static final ModList INSTANCE = new ModList();

    public static ModList get() { return INSTANCE; }

    public boolean isLoaded(String modId) { return NeoForgeHost.current().loadedMods.contains(modId); }
}
