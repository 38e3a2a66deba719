// Stand-in for Forge's net.minecraftforge.event.AttachCapabilitiesEvent: posted when an entity
// is made; providers added here answer that entity's getCapability.
package net.minecraftforge.event;

import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.eventbus.api.Event;

public class AttachCapabilitiesEvent<T> extends Event {
    private final T object;
    private final Map<ResourceLocation, ICapabilityProvider> caps;

    public AttachCapabilitiesEvent(T object, Map<ResourceLocation, ICapabilityProvider> caps) {
        this.object = object;
        this.caps = caps;
    }

    public T getObject() { return object; }

    public void addCapability(ResourceLocation key, ICapabilityProvider cap) {
        if (caps.putIfAbsent(key, cap) != null) throw new IllegalStateException("Duplicate capability key " + key);
    }
}
