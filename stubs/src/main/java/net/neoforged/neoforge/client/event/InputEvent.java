// Stand-in for NeoForge's net.neoforged.neoforge.client.event.InputEvent: key presses and mouse
// buttons in the world (GLFW codes; action 1 is a press).
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;

public class InputEvent extends Event {
    public static class Key extends InputEvent {
        /**
         * Drops key and action; NeoForge's event keeps them with getters.
         */
        public Key(int key, int action) {}
    }

    public static class MouseButton extends InputEvent {
        private final int button;
        private final int action;

        MouseButton(int button, int action) {
            this.button = button;
            this.action = action;
        }

        public int getButton() { return button; }

        public int getAction() { return action; }

        public static class Post extends MouseButton {
            public Post(int button, int action) { super(button, action); }
        }
    }
}
