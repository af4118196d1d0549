/*
 * A stateless singleton: sendEvent forwards to EventBus.post, so delivery runs on the main thread,
 * at once when the caller is already on it.
 */
package com.nearme.gamecenter.sdk.base.event;

/**
 * Sends an event to the EventBus's subscribers.
 */
public final class EventNotifier {
    private static final EventNotifier INSTANCE = new EventNotifier();

    private EventNotifier() {
    }

    public static EventNotifier getInstance() {
        return INSTANCE;
    }

    public void sendEvent(Object event) {
        EventBus.getInstance().post(event);
    }
}
