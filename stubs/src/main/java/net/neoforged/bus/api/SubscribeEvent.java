// Stand-in for NeoForge's net.neoforged.bus.api.SubscribeEvent: marks an event handler.
package net.neoforged.bus.api;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface SubscribeEvent {
}
