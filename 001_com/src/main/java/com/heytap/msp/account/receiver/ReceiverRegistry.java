/*
 * Registers an AccountReceiver for the logout action, and does nothing when the context or the
 * receiver is null.
 */
package com.heytap.msp.account.receiver;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

/**
 * Registers the account receiver for the logout broadcast.
 */
public final class ReceiverRegistry {
    private ReceiverRegistry() {
    }

    public static void register(Context context, AccountReceiver receiver) {
        if (context == null || receiver == null) {
            return;
        }
        IntentFilter filter = new IntentFilter(AccountReceiver.ACTION_LOGOUT);
        // From Android 13 (API 33) on, the receiver is registered as not exported, so broadcasts
        // from other apps do not reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }
}
