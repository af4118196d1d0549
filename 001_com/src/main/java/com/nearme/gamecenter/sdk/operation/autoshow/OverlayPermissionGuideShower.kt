/*
 * Auto-show step that, in landscape, routes to an overlay-permission guide dialog. The dialog
 * shows only when four checks all come out false: UnionShowInAssistant reports a remote show, the
 * SDK buoy is usable, overlay drawing is already granted, and the dialog was already shown today.
 * shouldShowDialog chains these checks with &&, so evaluation stops at the first one that blocks
 * the dialog. hasShownToday reads a last-show timestamp from the preference key defined by
 * OverlayPermissionGuideView; this class only reads that value and never writes it.
 */
package com.nearme.gamecenter.sdk.operation.autoshow

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.provider.Settings
import com.heytap.cdo.component.router.ActivityRouteBuilder
import com.nearme.gamecenter.sdk.base.logger.GameLogger
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil
import com.nearme.gamecenter.sdk.framework.interactive.BuoyInterface
import com.belraren.ServiceLocator
import com.nearme.gamecenter.sdk.framework.utils.SharedPrefsHelper
import com.nearme.gamecenter.sdk.operation.buoy.BuoyManager
import com.nearme.gamecenter.sdk.operation.buoy.UnionShowInAssistant
import com.nearme.gamecenter.sdk.operation.home.dialog.OverlayPermissionGuideView
import java.text.SimpleDateFormat
import java.util.Date

class OverlayPermissionGuideShower(
    context: Context,
    autoShowQueue: AutoShowQueue
) : BaseAutoShowDialog(context, autoShowQueue) {
    /**
     * The cast to BuoyManager gives access to canUseSdkBuoy. It throws ClassCastException at
     * construction if the registered BuoyInterface is another type.
     */
    private val buoyManager = ServiceLocator.get(BuoyInterface::class.java) as BuoyManager

    override fun getName() = TAG

    override fun showFragment(): Boolean {
        GameLogger.logDebugFormat("OverlayPermissionGuideShower", "showFragment()")
        if (context == null) return false
        if(!shouldShowDialog()) return false
        // Portrait orientation blocks the dialog even when shouldShowDialog passes. The
        // orientation check runs after it, so all of that method's logging still happens.
        if(ScreenUtil.getOrientation() == Configuration.ORIENTATION_PORTRAIT)return false
        showOverlayPermissionGuideDialog()
        return true
    }

    /**
     * 判断是否安装了游戏空间
     */
    fun isGameAssistantInstalled() =
        (UnionShowInAssistant.hasShowRemoteFromAssistantOrCache()).also {
            GameLogger.logDebugFormat(TAG, "isGameAssistantInstalled() = $it")
        }

    /**
     * 判断是否可使用SDK悬浮球
     */
    fun isSdkBuoyInUse() =
        buoyManager.canUseSdkBuoy().also {
            GameLogger.logDebugFormat(TAG, "isSdkBuoyInUse() = $it")
        }

    /**
     * 判断是否声明过了悬浮窗权限
     */
    fun isPermissionDeclared() =
        (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Settings.canDrawOverlays(context)
        } else true).also {
            GameLogger.logDebugFormat(TAG, "isPermissionDeclared() = $it")
        }

    /**
     * 判断今天是否已经弹过弹窗了
     */
    fun hasShownToday(): Boolean {
        val lastShowTime =
            SharedPrefsHelper.getInstance().getLong(OverlayPermissionGuideView.SP_OVERLAY_PERMISSION_GUIDE_DIALOG_LAST_SHOW_TIME)

        // A stored value of -1 means no recorded show, so the dialog is allowed.
        if(lastShowTime == -1L) {
            GameLogger.logDebugFormat(TAG, "hasShownToday() = false")
            return false
        }

        // Dates are compared by calendar day in the device's default time zone. A show at 23:50
        // and a check at 00:10 the next day give different dates, so the dialog may appear again.
        val sdf = SimpleDateFormat("yyyy-MM-dd")

        val lastShowDate = sdf.format(Date(lastShowTime))
        val currentDate = sdf.format(Date(System.currentTimeMillis()))

        GameLogger.logDebugFormat(TAG, "lastShowDate = $lastShowDate , currentDate = $currentDate")

        return lastShowDate.equals(currentDate, true).also {
            GameLogger.logDebugFormat(TAG, "hasShownToday() = $it")
        }
    }

    /**
     * 判断是否应该弹窗
     */
    fun shouldShowDialog(): Boolean {
        val shouldShow = !isGameAssistantInstalled()
                && !isSdkBuoyInUse()
                && !isPermissionDeclared()
                && !hasShownToday()
        return shouldShow
    }

    /**
     * This method only routes to the dialog page; it does not record the last-show time itself.
     */
    fun showOverlayPermissionGuideDialog() {
        GameLogger.logDebugFormat(TAG, "showOverlayPermissionGuideDialog()")
        ActivityRouteBuilder(context, "games://sdk/dialog/overlay_permission_guide").start()
    }

    companion object {
        val TAG = "OverlayPermissionGuideShower"
    }
}
