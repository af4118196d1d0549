package com.nearme.gamecenter.sdk.base.event;

/**
 * Receives every event posted on the EventBus while registered.
 */
public interface EventSubscriber {
    void subscript(Object event);
}
