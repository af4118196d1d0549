package com.nearme.gamecenter.sdk.pay.track

import android.content.Context
import com.nearme.gamecenter.sdk.base.logger.GameLogger
import com.nearme.gamecenter.sdk.framework.staticstics.StatHelper

/**
 * Follows one shared payment through its page: each step (face scan, content load, share limit,
 * exit dialog, share result) is logged and reported as a statistics event of the share flow.
 * Whether the exit dialog is showing is kept so that a step reported while it is up says so.
 */
object PayFlowTracker {

    private const val TAG = "PayShare_PayFlowTracker"
    private const val CATEGORY = "100153"
    private const val EVENT = "5331"

    enum class PayFlowStep { FaceScanOpen, FaceScanSuccess, FaceScanFail, FaceScanCancel, LoadFinish, ShareLimit, ExitDialog, AutoExit, ShareResult }

    @Volatile
    private var exitDialogVisible = false

    fun openFaceScan(context: Context) = trackStep(context, PayFlowStep.FaceScanOpen)

    fun trackStep(context: Context, step: PayFlowStep) = report(context, step, true, null, null)

    fun setExitDialogVisible(context: Context, visible: Boolean) {
        exitDialogVisible = visible
        report(context, PayFlowStep.ExitDialog, visible, null, null)
    }

    fun payLimitAutoExit(context: Context) {
        exitDialogVisible = false
        report(context, PayFlowStep.AutoExit, true, null, null)
    }

    fun notifyLoadFinish(context: Context, success: Boolean) =
        report(context, PayFlowStep.LoadFinish, success, null, null)

    fun showShareLimit(context: Context, errorCode: String, errorMsg: String) =
        report(context, PayFlowStep.ShareLimit, false, errorMsg, mapOf("error_code" to errorCode))

    fun reportShareResult(context: Context, success: Boolean, shareChannel: Int, msg: String?) =
        report(context, PayFlowStep.ShareResult, success, msg, mapOf("share_channel" to shareChannel.toString()))

    private fun report(context: Context, step: PayFlowStep, success: Boolean, msg: String?, extra: Map<String, String>?) {
        GameLogger.logDebug(TAG, "step:$step success:$success msg:$msg extra:$extra exitDialogVisible:$exitDialogVisible")
        val params = HashMap<String, String>()
        extra?.let { params.putAll(it) }
        params["exit_dialog_visible"] = exitDialogVisible.toString()
        StatHelper.reportWithSub(context, CATEGORY, EVENT, step.name, success, msg, params, true)
    }
}
