/*
 * Reports role-share account events under one fixed category. Each method gets the SDK context and
 * calls the inherited report with its own event code, and some also pass a nullable Boolean result
 * or a type map.
 */
package com.nearme.game.service.manager.roleshare

import android.content.Context
import com.nearme.gamecenter.sdk.framework.staticstics.network.BaseReporter
import com.nearme.gamecenter.sdk.framework.utils.SdkUtil

object RoleShareAccountReporter : BaseReporter() {

    /**
     * Shared category for every event this object sends; each method only chooses the event code.
     */
    override fun getEventCategory(): String {
        return "130001"
    }

    /**
     * 上报首次登录窗口展示
     */
    fun reportFirstLoginPopupWindowShow() {
        val context: Context = SdkUtil.getSdkContext()
        report(context, "1001")
    }

    /**
     * 上报人脸识别结果
     */
    fun reportFaceVerifyResult(success: Boolean?) {
        val context: Context = SdkUtil.getSdkContext()
        report(context, "1002", success)
    }

    /**
     * 上报首次账号弹窗取消按钮点击事件
     */
    fun reportFirstLoginPopupWindowCancelClick() {
        val context: Context = SdkUtil.getSdkContext()
        report(context, "1003")
    }

    /**
     * 上报首次账号弹窗确定按钮点击结果
     */
    fun reportFirstLoginPopupWindowConfirmClickResult(verifySuccess: Boolean?) {
        val context: Context = SdkUtil.getSdkContext()
        report(context, "1004", verifySuccess)
    }

    /**
     * 上报强制停止API调用弹窗展示事件
     *
     * @param type 弹窗类型
     */
    fun reportForceStopDialogShow(type: Int = 0) {
        val context: Context = SdkUtil.getSdkContext()
        // The type is sent as a string in a map, so a call that uses the default sends "0".
        report(context, "1005", mutableMapOf("type" to type.toString()))
    }
}
