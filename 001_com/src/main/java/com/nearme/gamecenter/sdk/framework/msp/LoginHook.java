/*
 * Funnels login results through one main-looper handler. Callers register their own handler with
 * addHandler, and the login flow sends its result message to the hook handler. That handler
 * replays the message to every registered handler and then empties the list, so each registration
 * gets at most one result. Registration and dispatch both lock on the handler list.
 */
package com.nearme.gamecenter.sdk.framework.msp;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.nearme.gamecenter.sdk.base.logger.GameLogger;

import java.util.ArrayList;
import java.util.Iterator;

public class LoginHook {

    /**
     * Pending login handlers; add and dispatch synchronize on this list itself.
     */
    static ArrayList<Handler> handlers = new ArrayList<Handler>();

    private static Handler hookHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            GameLogger.logInfo("LoginHook", "LoginHook", "handler message");
            synchronized (handlers) {
                Iterator<Handler> iterator = handlers.iterator();
                while (iterator.hasNext()) {
                    Handler handler = iterator.next();
                    try {
                        // Skipping the hook prevents it from calling back into this same loop.
                        if (LoginHook.hookHandler != handler) {
                            // handleMessage is invoked directly, so each registered handler runs
                            // synchronously here on the main thread rather than being queued on
                            // its own looper.
                            handler.handleMessage(msg);
                        }
                    } catch (Exception e) {
                        GameLogger.logInfo("LoginHook", "e:" + e.toString());
                    }
                }
                // Clearing after delivery makes registration one-shot; a caller must add its
                // handler again to hear the next login result.
                handlers.clear();
            }
        }
    };

    public static Handler getHookHandler() {
        return hookHandler;
    }

    public static void addHandler(Handler handler) {
        synchronized (handlers) {
            if (getHookHandler() != handler) {
                handlers.add(handler);
            }
        }
    }

    public static boolean hasHandlers() {
        GameLogger.logDebug("LoginHook", "hasLoginHandler");
        // MspHelper.initMsp uses this to decide whether a login is still waiting to be replayed
        // after MSP initialization.
        return handlers.size() > 0;
    }
}
