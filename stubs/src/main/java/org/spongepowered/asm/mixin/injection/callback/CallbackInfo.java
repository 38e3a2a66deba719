// Stand-in for SpongePowered Mixin's org.spongepowered.asm.mixin.injection.callback.CallbackInfo: passed to @Inject handlers.
package org.spongepowered.asm.mixin.injection.callback;

public class CallbackInfo {
    private final String id;
    private final boolean cancellable;
    private boolean cancelled;

    /** Made by the woven call: the target method's name and the @Inject's cancellable flag. */
    public CallbackInfo(String id, boolean cancellable) {
        this.id = id;
        this.cancellable = cancellable;
    }

    public boolean isCancellable() {
        return cancellable;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /** The woven call returns from the target method at once when this was called. */
    public void cancel() {
        if (!cancellable) {
            // Mixin throws its own CancellationException here, not IllegalStateException.
            throw new IllegalStateException("The injection into " + id + " is not cancellable");
        }
        cancelled = true;
    }
}
