package com.oplus.nearx.track.internal.storage

import android.content.ContentProvider

/**
 * The base of the providers through which processes that do not store events themselves reach
 * the storing process; onCreate only marks the provider ready, the work is in call().
 */
abstract class BaseStorageProvider : ContentProvider() {
    override fun onCreate(): Boolean = true
}
