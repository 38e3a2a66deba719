// Stand-in for Forge's net.minecraftforge.common.capabilities.CapabilityManager: one Capability
// per type name; RegisterCapabilitiesEvent marks it registered.
package net.minecraftforge.common.capabilities;

import java.util.HashMap;
import java.util.Map;

public class CapabilityManager {
    static final Map<String, Capability<?>> CAPS = new HashMap<>();

    @SuppressWarnings("unchecked")
    public static <T> Capability<T> get(CapabilityToken<T> token) {
        return (Capability<T>) CAPS.computeIfAbsent(token.getType(), k -> new Capability<>());
    }
}
