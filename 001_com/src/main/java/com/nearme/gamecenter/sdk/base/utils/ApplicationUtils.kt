/*
 * Resolves a context's Application, using its application context when that is an Application and
 * ApplicationProvider's otherwise; a null context goes straight to ApplicationProvider.
 */
package com.nearme.gamecenter.sdk.base.utils

import android.app.Application
import android.content.Context
import com.nearme.gamecenter.sdk.base.common.application.ApplicationProvider

/**
 * The Application a context belongs to.
 */
class ApplicationUtils {
    fun getApplication(context: Context?): Application? {
        return (context?.applicationContext as? Application) ?: ApplicationProvider.getApplication()
    }

    companion object {
        /**
         * Lets Java code read ApplicationUtils.instance as a plain static field.
         */
        @JvmField
        val instance = ApplicationUtils()
    }
}
