package com.valrira.primaryhpc.utils.eventBus;

/**
 * Receives the EventBus events of the class it was registered for.
 */
public interface EventObserver<T> {
    void update(Event<T> event);
}
