// Stand-in for Fabric API Event; only the members this mod calls. Here a plain array-backed event.
package net.fabricmc.fabric.api.event;

import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.function.Function;

public class Event<T> {
    protected volatile T invoker;
    private final Function<T[], T> invokerFactory;
    private T[] handlers;

    @SuppressWarnings("unchecked")
    Event(Class<? super T> type, Function<T[], T> invokerFactory) {
        this.invokerFactory = invokerFactory;
        handlers = (T[]) Array.newInstance(type, 0);
        invoker = invokerFactory.apply(handlers);
    }

    public final T invoker() {
        return invoker;
    }

    /**
     * Listeners run in registration order; Fabric's event also supports phases with their own
     * ordering.
     */
    public void register(T listener) {
        handlers = Arrays.copyOf(handlers, handlers.length + 1);
        handlers[handlers.length - 1] = listener;
        invoker = invokerFactory.apply(handlers);
    }
}
