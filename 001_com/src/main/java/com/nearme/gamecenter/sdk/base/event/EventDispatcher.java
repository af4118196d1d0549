/*
 * A stateless singleton in which every method forwards to the EventBus singleton. dispatch and
 * post are therefore the same call: delivery runs on the main thread, at once when the caller is
 * already there.
 */
package com.nearme.gamecenter.sdk.base.event;

/**
 * Posts events on the EventBus; subscribers registered here are registered there.
 */
public final class EventDispatcher {
    private static final EventDispatcher INSTANCE = new EventDispatcher();

    private EventDispatcher() {
    }

    public static EventDispatcher getInstance() {
        return INSTANCE;
    }

    public void dispatch(Object event) {
        EventBus.getInstance().post(event);
    }

    public void post(Object event) {
        EventBus.getInstance().post(event);
    }

    /**
     * Registering here is registering on EventBus, so a sticky event that is stored there is
     * handed to the subscriber straight away.
     */
    public void register(EventSubscriber subscriber) {
        EventBus.getInstance().register(subscriber);
    }

    public void unregister(EventSubscriber subscriber) {
        EventBus.getInstance().unregister(subscriber);
    }
}
