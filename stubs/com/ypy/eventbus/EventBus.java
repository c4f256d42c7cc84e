/* Stand-in for com.ypy.eventbus (not served): hands each call on to greenrobot's EventBus 2.4.0, which delivers to the same onEvent* methods. */
package com.ypy.eventbus;

public class EventBus {
    /**
     * This shares greenrobot's default bus, unlike com.ypy.eventbus, whose getDefault keeps a bus
     * of its own.
     */
    private static final EventBus DEFAULT = new EventBus(de.greenrobot.event.EventBus.getDefault());

    private final de.greenrobot.event.EventBus bus;

    private EventBus(de.greenrobot.event.EventBus bus) {
        this.bus = bus;
    }

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public void register(Object subscriber) {
        bus.register(subscriber);
    }

    public void unregister(Object subscriber) {
        bus.unregister(subscriber);
    }

    public void post(Object event) {
        bus.post(event);
    }
}
