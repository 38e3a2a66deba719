// Stand-in for Minecraft 1.16's net.minecraft.nbt.CompoundNBT (SRG names), the same compound as
// CompoundTag under its older name: each 1.16 SRG method calls the CompoundTag one.
package net.minecraft.nbt;

public class CompoundNBT extends CompoundTag implements INBT {
    public void func_74768_a(String key, int value) { m_128405_(key, value); }

    public void func_74778_a(String key, String value) { m_128359_(key, value); }

    public void func_74783_a(String key, int[] value) { m_128385_(key, value); }

    public INBT func_218657_a(String key, INBT value) { m_128365_(key, value); return value; }

    public int func_74762_e(String key) { return m_128451_(key); }

    public String func_74779_i(String key) { return m_128461_(key); }

    public int[] func_74759_k(String key) { return m_128465_(key); }

    public boolean func_74764_b(String key) { return m_128441_(key); }

    /**
     * A stored CompoundTag that isn't a CompoundNBT reads as empty.
     */
    public CompoundNBT func_74775_l(String key) { return values.get(key) instanceof CompoundNBT c ? c : new CompoundNBT(); }
}
