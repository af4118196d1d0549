/*
 * Creating the singleton registers a subscriber on the EventBus, so every later post there runs
 * through post below, and a sticky event already stored on the EventBus is passed in at that
 * moment. Screens come and go through register and unregister. The scripts list is copy-on-write,
 * and stickyEvents is guarded by its own lock.
 */
package com.nearme.gamecenter.sdk.base.eventbus.ensure;

import com.nearme.gamecenter.sdk.base.event.EventBus;
import com.nearme.gamecenter.sdk.base.event.EventSubscriber;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the screens that are registered while shown and hands them the events posted on the
 * EventBus. An event no registered screen handles is kept (the latest of each class) and handed to
 * the next screen that registers.
 */
public final class EnsureBus {
    private static final EnsureBus INSTANCE = new EnsureBus();
    private final List<IEnsureBusScript> scripts = new CopyOnWriteArrayList<>();
    /**
     * Keyed by event class, so a newer unhandled event of a class replaces the older one. The
     * LinkedHashMap keeps the order in which each class first arrived, and that order is used for
     * replay.
     */
    private final Map<Class<?>, Object> stickyEvents = new LinkedHashMap<>();

    private EnsureBus() {
        EventBus.getInstance().register(new EventSubscriber() {
            @Override
            public void subscript(Object event) {
                post(event);
            }
        });
    }

    public static EnsureBus getInstance() {
        return INSTANCE;
    }

    public void register(IEnsureBusScript script) {
        // A null script is ignored, and so is a script that is already registered, so a second
        // register call replays nothing.
        if (script != null && !scripts.contains(script)) {
            scripts.add(script);
            // Copies the pending events while holding the lock, then calls the script outside it,
            // so the script's handler never runs with the lock held.
            Object[] pending;
            synchronized (stickyEvents) {
                pending = stickyEvents.values().toArray();
            }
            for (Object event : pending) {
                // Only events that this script reports as handled are dropped; the rest wait for
                // the next screen that registers.
                if (script.onSubscript(event)) {
                    synchronized (stickyEvents) {
                        stickyEvents.remove(event.getClass());
                    }
                }
            }
        }
    }

    public void unregister(IEnsureBusScript script) {
        scripts.remove(script);
    }

    private void post(Object event) {
        if (event == null) {
            return;
        }
        boolean handled = false;
        // Uses |= rather than ||, so every script still sees the event after one of them has
        // handled it.
        for (IEnsureBusScript script : scripts) {
            handled |= script.onSubscript(event);
        }
        // Events that no script handles are kept, and that includes the case where no script is
        // registered at all. For example, with no screen shown, posting A and then B of the same
        // class leaves only B to replay.
        if (!handled) {
            synchronized (stickyEvents) {
                stickyEvents.put(event.getClass(), event);
            }
        }
    }
}
