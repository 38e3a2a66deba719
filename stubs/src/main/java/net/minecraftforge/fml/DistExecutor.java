// Stand-in for Forge's net.minecraftforge.fml.DistExecutor: the stand-in runs as the physical
// client (with its integrated server), so CLIENT work runs.
package net.minecraftforge.fml;

import java.util.function.Supplier;

import net.minecraftforge.api.distmarker.Dist;

public class DistExecutor {
    public static void unsafeRunWhenOn(Dist dist, Supplier<Runnable> toRun) {
        if (dist == Dist.CLIENT) toRun.get().run();
    }
}
