// Stand-in for Forge's net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent (mod bus).
package net.minecraftforge.common.capabilities;

import net.minecraftforge.eventbus.api.Event;

public class RegisterCapabilitiesEvent extends Event {
    public <T> void register(Class<T> type) {
        CapabilityManager.CAPS.computeIfAbsent(type.getName(), k -> new Capability<>()).registered = true;
    }
}
