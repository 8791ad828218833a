// Stand-in helper for ManasCore's and Tensura's events: an Event that keeps its listeners and whose invoker calls them in order.
package io.github.manasmods.manascore.event;

import dev.architectury.event.Event;
import dev.architectury.event.EventResult;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

public final class ListenerEvent<T> implements Event<T> {
    private final List<T> listeners = new CopyOnWriteArrayList<>();
    private final T invoker;

    public ListenerEvent(Function<List<T>, T> invokerFactory) {
        this.invoker = invokerFactory.apply(listeners);
    }

    @Override
    public T invoker() {
        return invoker;
    }

    @Override
    public void register(T listener) {
        listeners.add(listener);
    }

    /** Calls each listener in order; the first result that interrupts is returned, else pass. */
    public static <T> EventResult firstInterrupting(List<T> listeners, Function<T, EventResult> call) {
        for (T listener : listeners) {
            EventResult result = call.apply(listener);
            if (result.interruptsFurtherEvaluation()) {
                return result;
            }
        }
        return EventResult.pass();
    }
}
