// Stand-in for Minecraft's Item (Fabric intermediary net.minecraft.class_1792): an item known by its id.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1792 {
    /** Every item made, by id, so stacks can be read back from NBT. */
    static final Map<String, class_1792> BY_ID = new HashMap<>();
    private final String id;

    public class_1792(String id) {
        this.id = id;
        BY_ID.put(id, this);
    }

    @Override
    public String toString() {
        return id;
    }
}
