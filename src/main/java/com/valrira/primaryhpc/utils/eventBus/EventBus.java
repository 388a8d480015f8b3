/*
 * Routes events inside the process through one shared instance. Observers register against a
 * payload class, and each broadcast passes the event synchronously to every registration whose
 * class accepts the event's data, subclasses included.
 */
package com.valrira.primaryhpc.utils.eventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * An in-process event bus. An observer registers for a payload class; broadcastEvent hands an
 * event, on the calling thread, to every observer registered for the class of its data.
 */
public class EventBus {
    private static final EventBus BUS = new EventBus();

    private final List<Registration> registrations = new ArrayList<>();

    private EventBus() {
    }

    public static EventBus getBus() {
        return BUS;
    }

    /**
     * Duplicates are matched by identity of both observer and class, so the same pair twice adds
     * one entry.
     */
    public synchronized void register(EventObserver<?> observer, Class<?> eventClass) {
        for (Registration registration : registrations) {
            if (registration.observer == observer && registration.eventClass == eventClass) {
                return;
            }
        }
        registrations.add(new Registration(observer, eventClass));
    }

    /**
     * Drops every registration of the observer.
     */
    public synchronized void unRegister(EventObserver<?> observer) {
        // Walks backwards so that removing an entry does not shift the next one past the index.
        for (int i = registrations.size() - 1; i >= 0; i--) {
            if (registrations.get(i).observer == observer) {
                registrations.remove(i);
            }
        }
    }

    @SuppressWarnings("unchecked")
    public void broadcastEvent(Event<?> event) {
        // Matches are copied while locked, and update runs after the lock is released, so an
        // observer may register or unregister inside update. Null data matches nothing, since
        // isInstance(null) is false.
        List<Registration> targets = new ArrayList<>();
        synchronized (this) {
            for (Registration registration : registrations) {
                if (registration.eventClass.isInstance(event.data)) {
                    targets.add(registration);
                }
            }
        }
        for (Registration registration : targets) {
            ((EventObserver<Object>) registration.observer).update((Event<Object>) event);
        }
    }

    private static class Registration {
        final EventObserver<?> observer;
        final Class<?> eventClass;

        Registration(EventObserver<?> observer, Class<?> eventClass) {
            this.observer = observer;
            this.eventClass = eventClass;
        }
    }
}
