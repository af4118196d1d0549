/*
 * Delivers integer-keyed events on the main thread to weakly held listeners. A message posted to
 * the handler is turned into dispatch(what, obj), which finds the channel whose id matches and
 * passes the data to each live listener in that channel. Listeners whose referents have been
 * collected are dropped as delivery walks the list.
 */
package com.belraren.event;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.belraren.Component;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 基础事件分发
 *
 */
public final class EventComponent implements Component {
    // nested Handler 
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // msg.what picks the channel and msg.obj is the payload, so all delivery happens on
            // the main looper.
            dispatch(msg.what, msg.obj);
            super.handleMessage(msg);
        }
    };
    // event channel type list
    private final List<EventChannel> channels = new ArrayList<EventChannel>();

    // event channel
    private class EventChannel {
        private int id; // event id
        private List<WeakReference<EventListener>> listeners; // Listeners of this event channel

        public int getId() {
            return id;
        }

        /**
         * Synchronized per channel so the list cannot change mid-walk from another deliver call; a
         * null reference slot is skipped but left in place.
         */
        public synchronized void deliver(Object data) {
            EventListener listener = null;
            for (int i=0; i<listeners.size(); i++) {
                WeakReference<EventListener> ref = listeners.get(i);
                if (null != ref) {
                    listener = ref.get();
                    if (null != listener) {
                        try {
                            // Each listener's exception is caught here so the listeners after it
                            // still run.
                            listener.onEvent(id, data);
                        } catch (Exception e) {
                            // 保证每个listener都被执行
                            e.printStackTrace();
                        }
                    } else {
                        // invalid listener
                        listeners.remove(i);
                        // Step back after removing so the next element, which has shifted into
                        // slot i, is not skipped: with [cleared A, B], A is removed, i goes to -1,
                        // then 0, and B is delivered.
                        i--;
                    }
                }
            }
        }
    }

    @Override
    public void init(Context context) {
    }

    @Override
    public String getName() {
        return "event";
    }

    /**
     * Only the first channel with a matching id receives the data; any exception during the walk
     * is swallowed, so a failing dispatch delivers nothing further.
     */
    private void dispatch(int events, Object data) {
        synchronized (channels) {
            try {
                for (EventChannel channel : channels) {
                    if (channel.getId() == events) {
                        channel.deliver(data);
                        return;
                    }
                }
            } catch (Exception e) {
            }
        }
    }
}
