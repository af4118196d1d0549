/*
 * Listens for the system broadcast sent when system dialogs close, logs the reason extra it
 * carries, and hands that reason to a Listener. Callers build the receiver with a Listener and
 * pass it to register with a Context. Later they pass the same Context and receiver to unregister.
 */
package com.nearme.gamecenter.sdk.operation.verify.broadcast;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.base.utils.BroadcastUtils;
import com.nearme.plugin.framework.receiver.PluginBroadcastReceiver;

/**
 * @Describe 监听home键
 */
public class HomeWatchReceiver extends PluginBroadcastReceiver {

    /**
     * May be null, in which case onReceive only logs.
     */
    private Listener listener;

    public HomeWatchReceiver(Listener listener) {
        this.listener = listener;
    }

    /**
     * Returns the receiver it was given, so a caller can register it and keep the reference in one
     * expression.
     */
    public static HomeWatchReceiver register(Context context, HomeWatchReceiver receiver) {
        BroadcastUtils.registerReceiver(context, receiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        return receiver;
    }

    public static void unregister(Context context, HomeWatchReceiver receiver) {
        // A null context or receiver makes this a no-op instead of a crash.
        if (context == null || receiver == null) {
            return;
        }
        context.unregisterReceiver(receiver);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        GameLogger.debug("HomeWatchReceiver", "onReceive: action: " + action, new Object[0]);
        if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
            // android.intent.action.CLOSE_SYSTEM_DIALOGS
            String reason = intent.getStringExtra("reason");
            GameLogger.debug("HomeWatchReceiver", "reason: " + reason, new Object[0]);
            if ("homekey".equals(reason)) {
                // 短按Home键
                GameLogger.debug("HomeWatchReceiver", "homekey", new Object[0]);
            } else if ("recentapps".equals(reason)) {
                // 长按Home键 或者 activity切换键
                GameLogger.debug("HomeWatchReceiver", "long press home key or activity switch", new Object[0]);
            } else if ("lock".equals(reason)) {
                // 锁屏
                GameLogger.debug("HomeWatchReceiver", "lock", new Object[0]);
            } else if ("assist".equals(reason)) {
                GameLogger.debug("HomeWatchReceiver", "assist", new Object[0]);
            }
            // The listener gets the reason for every close-dialogs broadcast, including reasons
            // not matched above; a missing extra arrives as null.
            if (listener != null) {
                listener.onReceiver(reason);
            }
        }
    }

    public interface Listener {
        void onReceiver(String reason);
    }
}
