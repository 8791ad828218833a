// Stand-in for Architectury's Event: a listener list with an invoker that calls them.
package dev.architectury.event;

public interface Event<T> {
    T invoker();

    void register(T listener);
}
