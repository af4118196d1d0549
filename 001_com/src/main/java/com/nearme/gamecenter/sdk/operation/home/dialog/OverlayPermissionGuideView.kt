/*
 * Builds the overlay-permission guide popup as a BaseView bound to a PopupDto. onCreateView
 * inflates the layout, wires the click listeners, reports an exposure event and sizes the bottom
 * spacer. onBindData then fills the HTML content, keeps the jump URL and records the show time in
 * shared preferences. Button clicks report statistics and leave closing to the dismiss callback
 * supplied by the owning dialog fragment; the positive button first opens the system app-details
 * settings page. The callback is only read on click and on destroy, so it must be set before
 * either for closing to be forwarded.
 */
package com.nearme.gamecenter.sdk.operation.home.dialog

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.nearme.game.sdk.common.handler.MainThreadHandler
import com.nearme.gamecenter.sdk.base.logger.GameLogger
import com.nearme.gamecenter.sdk.base.widget.ScrollableTextLayout
import com.nearme.gamecenter.sdk.framework.base_ui.BaseView
import com.nearme.gamecenter.sdk.framework.staticstics.config.StatisticsEnum
import com.nearme.gamecenter.sdk.framework.utils.DensityUtil
import com.nearme.gamecenter.sdk.framework.utils.ExceptionLogger
import com.nearme.gamecenter.sdk.framework.utils.SharedPrefsHelper
import com.nearme.gamecenter.sdk.framework.utils.ToastUtil
import com.nearme.gamecenter.sdk.operation.R
import com.oppo.game.sdk.domain.dto.popup.PopupDto

class OverlayPermissionGuideView(context: Context):
        BaseView<PopupDto>(context), View.OnClickListener
{
    companion object
    {
        val TAG = "OverlayPermissionGuideView"
        // Shared-preferences key under which saveLastShowTime stores the last display moment as
        // epoch milliseconds.
        val SP_OVERLAY_PERMISSION_GUIDE_DIALOG_LAST_SHOW_TIME = "overlayPermissionGuideDialogLastShowTime"
    }

    private var dismissCallback : OverlayPermissionGuideDialogFragment.DismissCallback? = null
    fun setDismissCallback(dismissCallback: OverlayPermissionGuideDialogFragment.DismissCallback?)
    {
        // A null argument is ignored, so an earlier callback stays in place and cannot be cleared
        // through this setter.
        if(dismissCallback != null)
        {
            this.dismissCallback = dismissCallback
        }
    }

    var dialogContent: ScrollableTextLayout? = null
    var negativeButton: TextView? = null
    var positiveButton: TextView? = null
    var dialogBody: LinearLayout? = null
    var bottomMarginView: View? = null
    var jumpUrl: String? = null

    override fun onCreateView(inflater: LayoutInflater?, viewGroup: ViewGroup?): View?
    {
        GameLogger.logDebug(TAG, "onCreateView()")

        //2.加载弹窗视图
        var dialogView: View? = null
        // With attachToRoot true and a non-null viewGroup, inflate returns the parent, so the
        // lookups below search inside that parent.
        dialogView = inflater?.inflate(R.layout.gcsdk_layout_overlay_permission_guide_dialog, viewGroup, true)

        //3.初始化弹窗视图
        dialogContent = dialogView?.findViewById(R.id.gcsdk_overlay_permission_guide_content_tv)
        dialogBody = dialogView?.findViewById(R.id.gcsdk_overlay_permission_guide_dialog_root)
        // The body gets a listener only so that its clicks land in the logging-only branch of
        // onClick.
        dialogBody?.setOnClickListener(this)
        negativeButton = dialogView?.findViewById(R.id.gcsdk_overlay_permission_guide_popup_negative_button)
        negativeButton?.setOnClickListener(this)
        positiveButton = dialogView?.findViewById(R.id.gcsdk_overlay_permission_guide_popup_positive_button)
        positiveButton?.setOnClickListener(this)
        bottomMarginView = dialogView?.findViewById(R.id.gcsdk_overlay_permission_dialog_bottom_margin_view)

        //埋点-弹窗曝光
        GameLogger.logDebug(TAG,"悬浮窗权限埋点-弹窗曝光")
        // Exposure is reported each time the view is created, independent of whether data is ever
        // bound.
        StatisticsEnum.statistics(StatisticsEnum.OVERLAY_PERMISSION_GUIDE_DIALOG_EXPOSED)
        updateBottomMarginLayout()

        return dialogView;
    }

    private fun updateBottomMarginLayout()
    {
        // The screen width is converted to dp before comparing with 600 and 840; for example, 1080
        // px at density 3 gives 360 dp and takes the first branch.
        var smallestScreenWidth = DensityUtil.px2dip(mContext, DensityUtil.getScreenWidth(mContext).toFloat())
        //小屏
        if (smallestScreenWidth < 600)
        {
            val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 24f))
            bottomMarginView?.setLayoutParams(params)
        }
        //中屏
        else if (smallestScreenWidth < 840)
        {
            val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 24f))
            bottomMarginView?.setLayoutParams(params)
        }
    }

    override fun onBindData(view: View?, dto: PopupDto?)
    {
        GameLogger.logDebug(TAG, "onBindData()")
        // A null dto leaves the text and jumpUrl untouched, but the show time below is still
        // saved.
        dto?.apply {
            this@OverlayPermissionGuideView.dialogContent?.setText(Html.fromHtml(dto.getContent()))
            this@OverlayPermissionGuideView.jumpUrl = dto.getJumpUrl()
        }
        // Posting defers the preference write to a later pass of the main looper rather than doing
        // it inside binding.
        MainThreadHandler().post {
            saveLastShowTime()
        }
    }

    private fun saveLastShowTime()
    {
        val sharedPrefsHelper = SharedPrefsHelper.getInstance()
        // Each show overwrites the previous timestamp under the same key.
        sharedPrefsHelper.putLong(SP_OVERLAY_PERMISSION_GUIDE_DIALOG_LAST_SHOW_TIME, System.currentTimeMillis())
    }

    override fun onClick(view: View?)
    {
        when(view?.id)
        {
            // Branches match by comparing the clicked view's id against the ids of the views found
            // in onCreateView.
            negativeButton?.id -> {
                GameLogger.logDebug(TAG,"悬浮窗权限埋点-点击取消按钮")
                StatisticsEnum.statistics(StatisticsEnum.OVERLAY_PERMISSION_GUIDE_DIALOG_NEGATIVE_BUTTON_CLICK)
                // This view never closes itself; without a callback set, the buttons only log and
                // report.
                this@OverlayPermissionGuideView.dismissCallback?.onDialogDismiss()
            }

            positiveButton?.id -> {
                // Any launch failure is caught inside openSystemOverlayPermissionPage, so the
                // statistics and dismiss callback still run afterwards.
                openSystemOverlayPermissionPage()
                GameLogger.logDebug(TAG,"悬浮窗权限埋点-点击立即前往按钮")
                StatisticsEnum.statistics(StatisticsEnum.OVERLAY_PERMISSION_GUIDE_DIALOG_POSITIVE_BUTTON_CLICK)
                this@OverlayPermissionGuideView.dismissCallback?.onDialogDismiss()
            }

            dialogBody?.id -> {
                GameLogger.logDebug(TAG,"点击悬浮窗本身不关闭弹窗")
            }
        }
    }

    fun openSystemOverlayPermissionPage()
    {
        GameLogger.logDebug(TAG, "openSystemOverlayPermissionPage()")
        try
        {
            var intent = Intent()
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            // The "package:" URI selects this application's own details page in system settings.
            intent.data = Uri.parse("package:" + context.applicationContext.packageName)
            context.startActivity(intent)
        }
        catch (e: Exception)
        {
            //获取应用名称
            var appName: String

            var applicationInfo = context.applicationContext.applicationInfo
            // A labelRes of 0 means the label is not a resource, so the plain nonLocalizedLabel is
            // used instead.
            if (applicationInfo.labelRes == 0)
            {
                appName = applicationInfo.nonLocalizedLabel.toString()
            }
            else
            {
                appName = context.applicationContext.getString(applicationInfo.labelRes)
            }

            // The app name fills the format argument of the toast string, telling the user where
            // to grant the permission by hand.
            val toastContent = context.getString(R.string.gcsdk_overlay_permission_toast_content, appName)
            ToastUtil.showToast(context, toastContent)

            ExceptionLogger.logException(e)
        }
    }

    override fun onDestroy()
    {
        super.onDestroy()
        // Destruction also reports dismissal, so the callback is reached even when no button was
        // clicked.
        dismissCallback?.onDialogDismiss()
    }
}
