// Stand-in for Minecraft's net.minecraft.nbt.CompoundTag (SRG names): named NBT values.
// Values are kept as Java objects (Integer, String, int[], CompoundTag).
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

public class CompoundTag implements Tag {
    protected final Map<String, Object> values = new LinkedHashMap<>();

    public void m_128405_(String key, int value) { values.put(key, value); }

    public void m_128359_(String key, String value) { values.put(key, value); }

    /**
     * Copies the array here and on read; Minecraft shares it.
     */
    public void m_128385_(String key, int[] value) { values.put(key, value.clone()); }

    public Tag m_128365_(String key, Tag value) { values.put(key, value); return value; }

    public boolean m_128441_(String key) { return values.containsKey(key); }

    public int m_128451_(String key) { return values.get(key) instanceof Integer i ? i : 0; }

    public String m_128461_(String key) { return values.get(key) instanceof String s ? s : ""; }

    public int[] m_128465_(String key) { return values.get(key) instanceof int[] a ? a.clone() : new int[0]; }

    /** Raw value under a key (stand-in access for the host). */
    public Tag values(String key) { return values.get(key) instanceof Tag t ? t : null; }
}
