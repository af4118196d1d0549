package com.nearme.gamecenter.sdk.base.utils

import android.app.Application
import android.content.Context

/**
 * The Application that cloud configuration is read with.
 */
object CloudConfigHolder {
    @JvmStatic
    fun getApplication(context: Context?): Application? = ApplicationUtils.instance.getApplication(context)
}
