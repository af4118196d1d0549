/*
 * Computes a value of type T from an Android context and a string tag.
 */
package com.nearme.game.service.processer.impl

import android.content.Context

interface ContextResultProvider<T> {
    fun onResult(context: Context, tag: String): T
}
