/*
 * Finds the current Application, first from a given context and then through two reflective
 * framework lookups, returning null only if all of them fail.
 */
package com.nearme.gamecenter.sdk.framework.utils

import android.app.Application
import android.content.Context
import android.util.Log

object PluginAppUtils {
    /**
     * The applicationContext is used only when it is an Application instance; a null context, or
     * any other context type, falls through to the no-argument overload.
     */
    fun getCurApplication(context: Context?): Application? {
        var application: Application? = null
        try {
            val appContext = context?.applicationContext
            if (appContext is Application) {
                application = appContext
            }
        } catch (e: java.lang.Exception) {
            ExceptionLogger.logException(e)
        }
        Log.d("PluginAppUtils", "getCurApplication(context)  application = $application")
        return application ?: getCurApplication()
    }

    fun getCurApplication(): Application? {
        var application: Application? = null
        try {
            // Reads the Application through ActivityThread.currentApplication by reflection; a
            // failed lookup, or a null result that makes the cast throw, is caught and logged.
            val atClass = Class.forName("android.app.ActivityThread")
            val applicationMethod = atClass.getDeclaredMethod("currentApplication")
            applicationMethod.isAccessible = true
            application = applicationMethod.invoke(null) as Application
        } catch (e: java.lang.Exception) {
            ExceptionLogger.logException(e)
        }
        Log.d("PluginAppUtils", "getCurApplication(1)  application = $application")
        if (application != null) {
            return application
        }
        // This second fallback through AppGlobals.getInitialApplication is tried only when the
        // first lookup gives null.
        try {
            val clazz = Class.forName("android.app.AppGlobals")
            val method = clazz.getDeclaredMethod("getInitialApplication")
            method.isAccessible = true
            application = method.invoke(null) as Application
        } catch (e: java.lang.Exception) {
            ExceptionLogger.logException(e)
        }
        Log.d("PluginAppUtils", "getCurApplication(2)  application = $application")
        // This is null when neither reflective call produced an Application.
        return application
    }
}
