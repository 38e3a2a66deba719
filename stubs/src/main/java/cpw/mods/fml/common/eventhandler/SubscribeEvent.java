// Stand-in for FML 1.7.10's cpw.mods.fml.common.eventhandler.SubscribeEvent: marks an event handler.
package cpw.mods.fml.common.eventhandler;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface SubscribeEvent {
}
