// Stand-in for Minecraft's PacketByteBuf (Fabric intermediary net.minecraft.class_2540), over a Netty ByteBuf.
package net.minecraft;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;

public class class_2540 {
    private final ByteBuf parent;

    public class_2540(ByteBuf parent) {
        this.parent = parent;
    }

    /** A buffer with the unread bytes of this one, read from its own start. */
    public class_2540 copy() {
        return new class_2540(parent.copy());
    }

    public class_2540 writeInt(int value) {
        parent.writeInt(value);
        return this;
    }

    public int readInt() {
        return parent.readInt();
    }

    /** writeUuid */
    public class_2540 method_10797(UUID uuid) {
        parent.writeLong(uuid.getMostSignificantBits());
        parent.writeLong(uuid.getLeastSignificantBits());
        return this;
    }

    /** readUuid */
    public UUID method_10790() {
        return new UUID(parent.readLong(), parent.readLong());
    }

    /** writeIntArray: length, then the values. */
    public class_2540 method_10806(int[] values) {
        // The length is a plain int, where Minecraft writes a VarInt.
        parent.writeInt(values.length);
        for (int v : values) {
            parent.writeInt(v);
        }
        return this;
    }

    /** readIntArray */
    public int[] method_10787() {
        int[] values = new int[parent.readInt()];
        for (int i = 0; i < values.length; i++) {
            values[i] = parent.readInt();
        }
        return values;
    }

    /** writeString: UTF-8 length, then the bytes. */
    public class_2540 method_10814(String s) {
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        // Plain int length and no read limit, where Minecraft uses a VarInt and rejects overlong
        // strings.
        parent.writeInt(bytes.length);
        parent.writeBytes(bytes);
        return this;
    }

    /** readString */
    public String method_19772() {
        byte[] bytes = new byte[parent.readInt()];
        parent.readBytes(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /** writeItemStack: a flag, then the whole stack as NBT. */
    public class_2540 method_10793(class_1799 stack) {
        parent.writeBoolean(!stack.method_7960());
        if (!stack.method_7960()) {
            // Minecraft sends the item's registry number, not an id string in a compound.
            writeCompound(stack.method_7953(new class_2487()));
        }
        return this;
    }

    /** readItemStack */
    public class_1799 method_10819() {
        return parent.readBoolean() ? class_1799.method_7915(readCompound()) : class_1799.field_8037;
    }

    /**
     * Tag bytes follow this stub's own type codes, not Minecraft's binary NBT.
     */
    private void writeCompound(class_2487 nbt) {
        for (Map.Entry<String, Object> e : nbt.entries.entrySet()) {
            Object v = e.getValue();
            parent.writeByte(v instanceof Integer ? 1 : v instanceof String ? 2 : 3);
            method_10814(e.getKey());
            if (v instanceof Integer i) {
                parent.writeInt(i);
            } else if (v instanceof String s) {
                method_10814(s);
            } else {
                writeCompound((class_2487) v);
            }
        }
        parent.writeByte(0);
    }

    private class_2487 readCompound() {
        class_2487 nbt = new class_2487();
        for (int type = parent.readByte(); type != 0; type = parent.readByte()) {
            String key = method_19772();
            nbt.entries.put(key, type == 1 ? (Object) parent.readInt() : type == 2 ? method_19772() : readCompound());
        }
        return nbt;
    }
}
