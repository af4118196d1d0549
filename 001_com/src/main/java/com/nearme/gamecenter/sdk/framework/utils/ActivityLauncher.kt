package com.nearme.gamecenter.sdk.framework.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Bundle

/**
 * Starts activities from any context: outside an activity the intent gets a new task; an
 * activity that can't be found is logged and reported as false.
 */
object ActivityLauncher {

    @JvmStatic
    fun launch(context: Context?, intent: Intent?): Boolean = startActivity(context, intent)

    /** Opens the app with this package at its launcher activity. */
    @JvmStatic
    fun launch(context: Context?, pkgName: String?): Boolean {
        if (context == null || pkgName.isNullOrEmpty()) return false
        val intent = context.packageManager.getLaunchIntentForPackage(pkgName) ?: return false
        return startActivity(context, intent)
    }

    @JvmStatic
    @JvmOverloads
    fun startActivity(context: Context?, intent: Intent?, options: Bundle? = null): Boolean {
        if (context == null || intent == null) return false
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        return try {
            context.startActivity(intent, options)
            true
        } catch (e: ActivityNotFoundException) {
            ExceptionLogger.logException(e)
            false
        } catch (e: SecurityException) {
            ExceptionLogger.logException(e)
            false
        }
    }
}
