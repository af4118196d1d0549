/*
 * Puts typed values into a Bundle and reads them back. put picks the Bundle setter by each value's
 * runtime type and returns the same Bundle for chaining. The getters turn any Throwable into null
 * or the caller's default.
 */
package com.oplus.nearx.track.internal.ext

import android.os.Bundle
import android.os.Parcelable

import java.util.ArrayList

/**
 * Pairs are applied in order, so a repeated key keeps the last supported value. A null value, an
 * unlisted type or a non-Parcelable array falls through and is skipped.
 */
fun Bundle.put(vararg params: Pair<String, Any?>): Bundle {
    params.forEach {
        val key = it.first
        // The first matching branch wins. A nested Bundle is merged with putAll, which ignores the
        // pair's key and copies its entries to the top level.
        when (val params = it.second) {
            is Int -> putInt(key, params)
            is IntArray -> putIntArray(key, params)
            is Long -> putLong(key, params)
            is LongArray -> putLongArray(key, params)
            is CharSequence -> putCharSequence(key, params)
            is String -> putString(key, params)
            is Float -> putFloat(key, params)
            is FloatArray -> putFloatArray(key, params)
            is Double -> putDouble(key, params)
            is DoubleArray -> putDoubleArray(key, params)
            is Char -> putChar(key, params)
            is CharArray -> putCharArray(key, params)
            is Short -> putShort(key, params)
            is ShortArray -> putShortArray(key, params)
            is Boolean -> putBoolean(key, params)
            is BooleanArray -> putBooleanArray(key, params)
            is Parcelable -> putParcelable(key, params)
            is Bundle -> putAll(params)
            is Array<*> -> if (params.isArrayOf<Parcelable>()) putParcelableArray(key, params as Array<out Parcelable>)
            else -> { // unsupport type execute nothing
            }
        }
    }
    return this
}

fun Bundle.getStringSafely(key: String?): String? {
    return try {
        getString(key)
    } catch (t: Throwable) {
        null
    }
}

/**
 * The default comes back both for an absent key and for a failed read, so the two look the same:
 * getIntSafely("n") on an empty Bundle gives 0.
 */
fun Bundle.getIntSafely(key: String?, defaultValue: Int = 0): Int {
    return try {
        getInt(key, defaultValue)
    } catch (t: Throwable) {
        defaultValue
    }
}

fun Bundle.getBoolSafely(key: String?, defaultValue: Boolean = false): Boolean {
    return try {
        getBoolean(key, defaultValue)
    } catch (t: Throwable) {
        defaultValue
    }
}

fun Bundle.getFloatSafely(key: String?, defaultValue: Float = 0f): Float {
    return try {
        getFloat(key, defaultValue)
    } catch (t: Throwable) {
        defaultValue
    }
}

fun Bundle.getLongSafely(key: String?, defaultValue: Long = 0L): Long {
    return try {
        getLong(key, defaultValue)
    } catch (t: Throwable) {
        defaultValue
    }
}

fun Bundle.getLongArraySafely(key: String?): LongArray? {
    return try {
        getLongArray(key)
    } catch (t: Throwable) {
        null
    }
}

fun Bundle.getStringArrayListSafely(key: String?): ArrayList<String>? {
    return try {
        getStringArrayList(key)
    } catch (t: Throwable) {
        null
    }
}
