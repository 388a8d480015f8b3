package com.valrira.primaryhpc.utils.eventBus;

/**
 * One message on the EventBus; observers are chosen by the class of data.
 */
public class Event<T> {
    public T data;

    public Event(T data) {
        this.data = data;
    }
}
