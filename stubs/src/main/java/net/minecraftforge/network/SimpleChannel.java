// Stand-in for Forge's net.minecraftforge.network.SimpleChannel: messages registered with an
// encoder, decoder and handler; send encodes, records the message on the connection and, when
// the other side runs here, decodes it there and calls the handler with the sender.
package net.minecraftforge.network;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;

import net.minecraft.network.Connection;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.event.network.CustomPayloadEvent;

public class SimpleChannel {
    private final Map<Class<?>, MessageBuilder<?>> byClass = new LinkedHashMap<>();
    private final Map<Integer, MessageBuilder<?>> byId = new LinkedHashMap<>();

    public int messageCount() { return byId.size(); }

    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int id) { return new MessageBuilder<>(type, id); }

    @SuppressWarnings("unchecked")
    public void send(Object message, Connection connection) {
        MessageBuilder<Object> m = (MessageBuilder<Object>) byClass.get(message.getClass());
        if (m == null) throw new IllegalArgumentException("Unregistered message " + message.getClass());
        FriendlyByteBuf buf = new FriendlyByteBuf();
        buf.writeInt(m.id);
        m.encoder.accept(message, buf);
        connection.sent.add(message);
        if (!connection.delivers()) return;
        MessageBuilder<Object> r = (MessageBuilder<Object>) byId.get(buf.readInt());
        CustomPayloadEvent.Context ctx = new CustomPayloadEvent.Context(connection.toServer ? connection.player : null);
        // Unlike Forge, which queues a consumerMainThread handler onto the receiving side's main
        // thread, this stub decodes and runs the handler at once, on the sender's thread, before
        // send returns.
        r.handler.accept(r.decoder.apply(buf), ctx);
    }

    public class MessageBuilder<M> {
        final Class<M> type;
        final int id;
        BiConsumer<M, FriendlyByteBuf> encoder;
        Function<FriendlyByteBuf, M> decoder;
        BiConsumer<M, CustomPayloadEvent.Context> handler;

        MessageBuilder(Class<M> type, int id) {
            this.type = type;
            this.id = id;
        }

        public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> encoder) { this.encoder = encoder; return this; }

        public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> decoder) { this.decoder = decoder; return this; }

        public MessageBuilder<M> consumerMainThread(BiConsumer<M, CustomPayloadEvent.Context> handler) { this.handler = handler; return this; }

        public void add() {
            byClass.put(type, this);
            byId.put(id, this);
        }
    }
}
