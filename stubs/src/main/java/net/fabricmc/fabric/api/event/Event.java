// Stand-in for Fabric API's Event: the registered handlers of one event, in order.
package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.List;

public class Event<T> {
    private final List<T> handlers = new ArrayList<>();

    public void register(T handler) {
        handlers.add(handler);
    }

    /** Host: the handlers to call. */
    public List<T> handlers() {
        return handlers;
    }
}
