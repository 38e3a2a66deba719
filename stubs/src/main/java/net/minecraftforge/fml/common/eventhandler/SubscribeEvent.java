// Stand-in for Forge 1.12's net.minecraftforge.fml.common.eventhandler.SubscribeEvent: marks an
// event handler.
package net.minecraftforge.fml.common.eventhandler;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface SubscribeEvent {
}
