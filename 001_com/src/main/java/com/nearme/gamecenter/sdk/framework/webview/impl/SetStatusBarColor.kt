package com.nearme.gamecenter.sdk.framework.webview.impl

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.WindowManager
import com.nearme.game.sdk.common.handler.MainThreadHandler
import com.nearme.gamecenter.sdk.base.logger.GameLogger
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil
import com.nearme.gamecenter.sdk.framework.webview.common.JsApiSupportImpl
import org.json.JSONObject

/**
 * Handles a JavaScript API call that lets web content set the hosting activity's status and
 * navigation bar color and the status bar icon style. execute checks the context, the arguments
 * and device support, then reads fontColor and stateColor from the JSON params. It posts
 * applyStatusBarColor to the main thread, because window changes must run on the UI thread. It
 * returns true once the work is posted, not once it is applied.
 */
class SetStatusBarColor : JsApiSupportImpl() {

    /**
     * These are font codes sent by the page: 1 asks for light status bar icons and 0 asks for dark
     * ones.
     */
    private val statusTextColorWhite = 1
    private var statusTextColorBlack = 0

    override fun execute(context: Context?, params: String?): Any {
        if (context == null || arguments == null || !ScreenUtil.isStatusBarColorSupported()) {
            return false
        } else {
            // The window comes from arguments.context, not from the context parameter.
            val activity = arguments.context as Activity
            // Both keys must be present, because JSONObject.get throws JSONException for a missing
            // key, and the constructor throws it for malformed params.
            val jsonObject = JSONObject(params)
            val fontColor = jsonObject["fontColor"]
            // stateColor arrives without a leading '#'. For example, "FF0000" becomes "#FF0000",
            // which parseColor reads as opaque red.
            val stateColor = "#" + jsonObject["stateColor"]
            GameLogger.logDebug(params)
            MainThreadHandler().post { applyStatusBarColor(activity, stateColor, fontColor, this) }
            return true
        }
    }


    private fun applyStatusBarColor(
        activity: Activity,
        stateColor: String,
        fontColor: Any?,
        setStatusBarColor: SetStatusBarColor
    ) {
        // An unparseable color ends the call before any window setting is changed.
        val color = try {
            Color.parseColor(stateColor)
        } catch (e: IllegalArgumentException) {
            return
        }
        // statusBarColor and navigationBarColor only take effect when this flag is set.
        activity.window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        activity.window?.statusBarColor = color
        activity.window?.navigationBarColor = color

        // fontColor is compared with equals, so only the JSON integers 0 or 1 match; any other
        // value leaves the icon style unchanged. Assigning systemUiVisibility replaces all earlier
        // flags instead of adding to them.
        if (fontColor == setStatusBarColor.statusTextColorBlack) {
            activity.window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else if (fontColor == setStatusBarColor.statusTextColorWhite) {
            activity.window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
        }
    }
}
