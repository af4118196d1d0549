/*
 * Keeps a static listener list and installs one connectivity broadcast receiver, which passes
 * every change to all listeners. The receiver is registered only once ContextHolder has a context.
 * A listener added while there is none is stored, but no receiver exists until a later add finds a
 * context.
 */
package com.unioncommon.common.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Network state, and listeners told when connectivity changes.
 */
public final class NetworkUtil {
    /**
     * Copy-on-write lets the receiver iterate while other threads add listeners, with no locking.
     */
    private static final List<NetworkListener> LISTENERS = new CopyOnWriteArrayList<>();
    private static volatile boolean receiverRegistered = false;

    /** Told on each connectivity change. */
    public interface NetworkListener {
        void onNetworkChanged(Context context);
    }

    private NetworkUtil() {
    }

    @SuppressWarnings("deprecation")
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        // Counts as online only when an active network exists and reports connected. A null
        // context or a missing manager counts as offline.
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Adds the listener; the connectivity receiver is registered on the application context the
     * first time one is added.
     */
    @SuppressWarnings("deprecation")
    public static void addNetworkListener(NetworkListener listener) {
        // Null and already-added listeners are ignored, so the same instance is not told twice
        // about one change.
        if (listener == null || LISTENERS.contains(listener)) {
            return;
        }
        LISTENERS.add(listener);
        Context context = ContextHolder.getContext();
        if (context == null || receiverRegistered) {
            return;
        }
        // Double check under the class lock: the flag is set before registering, so concurrent
        // first adds register only one receiver.
        synchronized (NetworkUtil.class) {
            if (receiverRegistered) {
                return;
            }
            receiverRegistered = true;
        }
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // Runs on each CONNECTIVITY_ACTION broadcast and passes the receiving context to
                // the listeners in the order they were added.
                for (NetworkListener l : LISTENERS) {
                    l.onNetworkChanged(c);
                }
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

}
