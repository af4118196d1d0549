/*
 * Wraps a standard Toast.makeText result in a GameToast, whose constructor is package-private, so
 * outside code gets one from here.
 */
package com.nearme.gamecenter.sdk.base.utils.toast;

import android.content.Context;
import android.widget.Toast;

/**
 * Makes GameToasts.
 */
public final class GameToastFactory {

    private GameToastFactory() {
    }

    public static GameToast makeText(Context context, CharSequence message, int duration) {
        return new GameToast(Toast.makeText(context, message, duration));
    }
}
