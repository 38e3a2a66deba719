// Stand-in for FML 1.7.10's cpw.mods.fml.common.SidedProxy: a static field the loader fills with
// the proxy class of the running side.
package cpw.mods.fml.common;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface SidedProxy {
    String clientSide();

    String serverSide();
}
