// Stand-in for Forge's net.minecraftforge.client.event.InputEvent: key input, under its 1.20
// name (Key) and its 1.17 name (KeyInputEvent).
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

public class InputEvent extends Event {
    public static class Key extends InputEvent {
        private final int key;
        private final int action;

        public Key(int key, int action) {
            this.key = key;
            this.action = action;
        }

        public int getKey() { return key; }

        public int getAction() { return action; }
    }

    public static class KeyInputEvent extends InputEvent {
        /**
         * Key and action dropped, unlike Forge's.
         */
        public KeyInputEvent(int key, int action) {}
    }
}
