package com.nearme.gamecenter.sdk.base.eventbus.ensure;

/**
 * A screen that registers itself on the EnsureBus while it is shown.
 */
public interface IEnsureBusScript {
    /**
     * Called on the main thread with each event posted on the EventBus, and at register with the
     * events no script has taken yet. Returns true when the event was handled.
     */
    boolean onSubscript(Object stickyEvent);
}
