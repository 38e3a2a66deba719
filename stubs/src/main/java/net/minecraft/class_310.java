// Stand-in for Minecraft's MinecraftClient (Fabric intermediary net.minecraft.class_310): player, world, screen and the client tick.
package net.minecraft;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

public class class_310 extends class_1255 {
    private static final class_310 INSTANCE = new class_310();
    /** Scaled window size screens are laid out in. */
    public static final int WIDTH = 427, HEIGHT = 240;
    /** player */
    public class_746 field_1724;
    /** world */
    public class_1937 field_1687;
    /** currentScreen */
    public class_437 field_1755;
    /** textRenderer */
    public final class_327 field_1772 = new class_327();
    private final class_898 entityRenderDispatcher = new class_898();
    private final class_4599 bufferBuilders = new class_4599();

    /** getInstance */
    public static class_310 method_1551() {
        return INSTANCE;
    }

    /** setScreen: the new screen (or none) is shown and laid out. */
    public void method_1507(class_437 screen) {
        // The old screen gets no removed call here, unlike Minecraft.
        field_1755 = screen;
        if (screen != null) {
            screen.method_25423(this, WIDTH, HEIGHT);
        }
    }

    /** tick: tasks from other threads, the world's entities, then END_CLIENT_TICK. */
    public void method_1574() {
        runTasks();
        if (field_1687 != null) {
            field_1687.tickPlayers();
        }
        for (ClientTickEvents.EndTick h : ClientTickEvents.END_CLIENT_TICK.handlers()) {
            h.onEndTick(this);
        }
    }

    /** getEntityRenderDispatcher */
    public class_898 method_1561() {
        return entityRenderDispatcher;
    }

    /** getBufferBuilders */
    public class_4599 method_22940() {
        return bufferBuilders;
    }
}
