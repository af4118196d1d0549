package com.oplus.nearx.track.internal.storage.sp

import android.content.SharedPreferences

import java.util.WeakHashMap

// Creates the weakly keyed listener map used by MultiProcessSharedPreferences.
internal object ListenersMapFactory : () -> WeakHashMap<SharedPreferences.OnSharedPreferenceChangeListener, Any> {
    /**
     * Weak keys: a listener referenced only here can be garbage collected.
     */
    override fun invoke(): WeakHashMap<SharedPreferences.OnSharedPreferenceChangeListener, Any> = WeakHashMap()
}
