// Stand-in for SpongePowered Mixin's org.spongepowered.asm.mixin.injection.At: where an @Inject lands ("HEAD", "RETURN", "TAIL").
package org.spongepowered.asm.mixin.injection;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({})
public @interface At {
    String value();
}
