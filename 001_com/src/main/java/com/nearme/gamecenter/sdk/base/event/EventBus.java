package com.nearme.gamecenter.sdk.base.event;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The plug-in's one event bus: an event (a jump url, an EventMessage or any object) posted here
 * reaches every registered subscriber on the main thread, in the order they registered.
 */
public final class EventBus {
    private static final EventBus INSTANCE = new EventBus();
    private final List<EventSubscriber> subscribers = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile Object stickyEvent;

    private EventBus() {
    }

    public static EventBus getInstance() {
        return INSTANCE;
    }

    public static EventBus getDefault() {
        return INSTANCE;
    }

    public void register(EventSubscriber subscriber) {
        if (subscriber != null && !subscribers.contains(subscriber)) {
            subscribers.add(subscriber);
            Object sticky = stickyEvent;
            if (sticky != null) {
                subscriber.subscript(sticky);
            }
        }
    }

    /**
     * Delivers like post, and also hands the event to each subscriber that registers later, until
     * the next sticky event replaces it: for a page that is only started after the event.
     */
    public void postSticky(Object event) {
        stickyEvent = event;
        post(event);
    }

    public void unregister(EventSubscriber subscriber) {
        subscribers.remove(subscriber);
    }

    /**
     * Delivers at once when called on the main thread, otherwise posts the delivery there.
     */
    public void post(final Object event) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver(event);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    deliver(event);
                }
            });
        }
    }

    public void postUrl(String url) {
        post(url);
    }

    public void postUri(String uri) {
        post(uri);
    }

    public void postRoute(Object route) {
        post(route);
    }

    public void navigate(String url) {
        post(url);
    }

    public void dispatch(Object event) {
        post(event);
    }

    private void deliver(Object event) {
        for (EventSubscriber subscriber : subscribers) {
            subscriber.subscript(event);
        }
    }
}
