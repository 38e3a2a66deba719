// Stand-in for Minecraft's net.minecraft.world.item.Item: identified by its registry id.
package net.minecraft.world.item;

import java.util.LinkedHashMap;
import java.util.Map;

public class Item {
    static final Map<String, Item> REGISTRY = new LinkedHashMap<>();
    private final String id;

    public Item(String id) {
        this.id = id;
        // A repeated id replaces the earlier item in this registry.
        REGISTRY.put(id, this);
    }

    public static Item byId(String id) { return REGISTRY.getOrDefault(id, Items.f_41852_); }

    public String getId() { return id; }

    /** Forge 1.17 */
    public net.minecraft.resources.ResourceLocation getRegistryName() { return new net.minecraft.resources.ResourceLocation(id); }

    /** The id's path, without the namespace: "golden_sword". */
    @Override public String toString() { return id.substring(id.indexOf(':') + 1); }
}
