package com.nearme.gamecenter.sdk.base.eventbus;

import com.nearme.gamecenter.sdk.base.event.EventSubscriber;

/**
 * A subscriber of the EventBus, as Kotlin screens declare it.
 */
public interface IEventBusScript extends EventSubscriber {
}
