// Stand-in for Forge's net.minecraftforge.common.capabilities.CapabilityToken: subclassed
// anonymously so the capability's type can be read from the generic superclass.
package net.minecraftforge.common.capabilities;

import java.lang.reflect.ParameterizedType;

public abstract class CapabilityToken<T> {
    String getType() {
        return ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0].getTypeName();
    }
}
