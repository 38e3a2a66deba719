// Stand-in for Forge's net.minecraftforge.network.ChannelBuilder: names a channel and builds it.
package net.minecraftforge.network;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiPredicate;

import net.minecraft.resources.ResourceLocation;

public class ChannelBuilder {
    /** Every channel built, by name, so a host can find one. */
    public static final Map<ResourceLocation, SimpleChannel> CHANNELS = new LinkedHashMap<>();
    private final ResourceLocation name;

    private ChannelBuilder(ResourceLocation name) { this.name = name; }

    public static ChannelBuilder named(ResourceLocation name) { return new ChannelBuilder(name); }

    /**
     * Ignored here; Forge checks the remote channel version with it.
     */
    public ChannelBuilder serverAcceptedVersions(BiPredicate<Object, Integer> p) { return this; }

    public ChannelBuilder clientAcceptedVersions(BiPredicate<Object, Integer> p) { return this; }

    public ChannelBuilder optional() { return this; }

    public SimpleChannel simpleChannel() {
        SimpleChannel c = new SimpleChannel();
        CHANNELS.put(name, c);
        return c;
    }
}
