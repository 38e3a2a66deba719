// Stand-in for NeoForge's net.neoforged.bus.api.IEventBus: a working event bus. register(Class)
// takes its static @SubscribeEvent methods, register(Object) its instance ones; post calls every
// handler whose parameter type the event is an instance of, in register order.
package net.neoforged.bus.api;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public interface IEventBus {
    void register(Object target);

    <T extends Event> void addListener(Class<T> type, Consumer<T> listener);

    <T extends Event> T post(T event);

    static IEventBus create() {
        return new IEventBus() {
            private final List<Object[]> handlers = new CopyOnWriteArrayList<>();

            public void register(Object target) {
                boolean statics = target instanceof Class<?>;
                Class<?> c = statics ? (Class<?>) target : target.getClass();
                for (Method m : c.getMethods()) {
                    if (!m.isAnnotationPresent(SubscribeEvent.class) || m.getParameterCount() != 1
                            || Modifier.isStatic(m.getModifiers()) != statics) continue;
                    Object owner = statics ? null : target;
                    handlers.add(new Object[]{m.getParameterTypes()[0], (Consumer<Event>) e -> {
                        try {
                            m.invoke(owner, e);
                        } catch (InvocationTargetException ex) {
                            if (ex.getCause() instanceof RuntimeException r) throw r;
                            throw new RuntimeException(ex.getCause());
                        } catch (IllegalAccessException ex) {
                            throw new RuntimeException(ex);
                        }
                    }});
                }
            }

            public <T extends Event> void addListener(Class<T> type, Consumer<T> listener) {
                handlers.add(new Object[]{type, listener});
            }

            @SuppressWarnings("unchecked")
            public <T extends Event> T post(T event) {
                // Handlers run in the order they were added, whereas NeoForge's bus orders them by
                // priority first, and this stub has no way to set a priority.
                for (Object[] h : handlers) {
                    if (((Class<?>) h[0]).isInstance(event)) ((Consumer<Event>) h[1]).accept(event);
                }
                return event;
            }
        };
    }
}
