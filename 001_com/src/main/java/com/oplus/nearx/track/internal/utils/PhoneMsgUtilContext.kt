/*
 * Supplies the shared application context from GlobalConfigHelper each time this function object
 * is invoked.
 */
package com.oplus.nearx.track.internal.utils

import android.content.Context

import com.oplus.nearx.track.internal.common.content.GlobalConfigHelper

internal object PhoneMsgUtilContext : (() -> Context) {

    override fun invoke(): Context {
        return GlobalConfigHelper.getContext()
    }

}
