// Stand-in for Minecraft's net.minecraft.network.FriendlyByteBuf (SRG names, plus Forge's
// writeItemStack), over a Netty buffer.
package net.minecraft.network;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class FriendlyByteBuf {
    private final ByteBuf source;

    public FriendlyByteBuf(ByteBuf source) { this.source = source; }

    public FriendlyByteBuf() { this(Unpooled.buffer()); }

    public FriendlyByteBuf writeInt(int v) { source.writeInt(v); return this; }

    public int readInt() { return source.readInt(); }

    /**
     * This uses a 4-byte length prefix and no length limit, whereas Minecraft writes a VarInt
     * length and enforces a maximum.
     */
    public FriendlyByteBuf m_130070_(String s) {
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        source.writeInt(b.length).writeBytes(b);
        return this;
    }

    public String m_130277_() {
        byte[] b = new byte[source.readInt()];
        source.readBytes(b);
        return new String(b, StandardCharsets.UTF_8);
    }

    public FriendlyByteBuf m_130077_(UUID id) {
        source.writeLong(id.getMostSignificantBits()).writeLong(id.getLeastSignificantBits());
        return this;
    }

    public UUID m_130259_() { return new UUID(source.readLong(), source.readLong()); }

    public FriendlyByteBuf m_130089_(int[] a) {
        source.writeInt(a.length);
        for (int v : a) source.writeInt(v);
        return this;
    }

    public int[] m_130100_() {
        int[] a = new int[source.readInt()];
        for (int i = 0; i < a.length; i++) a[i] = source.readInt();
        return a;
    }

    /**
     * Sends the id as a string and no tag, whereas Minecraft sends a numeric registry id and the
     * stack's NBT.
     */
    public FriendlyByteBuf writeItemStack(ItemStack stack, boolean limitedTag) {
        source.writeBoolean(!stack.m_41619_());
        if (!stack.m_41619_()) {
            m_130070_(stack.m_41720_().getId());
            source.writeByte(stack.m_41613_());
        }
        return this;
    }

    public ItemStack m_130267_() {
        if (!source.readBoolean()) return ItemStack.f_41583_;
        Item item = Item.byId(m_130277_());
        return new ItemStack(item, source.readByte());
    }
}
