// Stand-in for Forge's net.minecraftforge.fml.ModLoadingContext: registers the mod's configs with
// the running host (which loads or writes the file and posts ModConfigEvent.Loading).
package net.minecraftforge.fml;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

public class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();

    public static ModLoadingContext get() { return INSTANCE; }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        ForgeHost.current().registerConfig(new ModConfig(type, spec, ForgeHost.current().modId()));
    }

    private final java.util.Map<Class<?>, java.util.function.Supplier<?>> extensions = new java.util.HashMap<>();

    /**
     * One map for all mods here; Forge keeps extensions per mod.
     */
    public <T> void registerExtensionPoint(Class<T> point, java.util.function.Supplier<T> extension) { extensions.put(point, extension); }

    /** The extension a mod registered for this point, or null. */
    public <T> T getExtension(Class<T> point) { return extensions.containsKey(point) ? point.cast(extensions.get(point).get()) : null; }
}
