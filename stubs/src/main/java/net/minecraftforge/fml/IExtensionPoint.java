// Stand-in for Forge 1.17's net.minecraftforge.fml.IExtensionPoint: what a mod registers with ModLoadingContext.
package net.minecraftforge.fml;

import java.util.function.BiPredicate;
import java.util.function.Supplier;

public interface IExtensionPoint<T> {
    /** The mod's version to show, and the test a remote version (and whether it is a server) must pass. */
    record DisplayTest(Supplier<String> suppliedVersion, BiPredicate<String, Boolean> remoteVersionTest)
            implements IExtensionPoint<DisplayTest> {
    }
}
