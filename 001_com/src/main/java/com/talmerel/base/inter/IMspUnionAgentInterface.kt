package com.talmerel.base.inter

import android.app.Activity
import android.content.Context
import com.nearme.game.sdk.common.model.ApiResult
import com.talmerel.base.bean.GameBizResultBean
import com.talmerel.base.callback.UnionCallback

/**
 * The plug-in's link to the MSP agent: init, pay, results back to the game, the activity MSP
 * draws its pages over.
 */
interface IMspUnionAgentInterface {
    fun getAppDownGuideStatus(): String
    fun isInstallAppCustom(context: Context?): Boolean
    fun isMspDownLoadingStatus(errorCode: Int): Boolean
    fun doMspInit(context: Context?): Boolean
    fun hasMspPayInit(): Boolean
    fun doPay(payTraceId: String, requestStr: String, isPreOrder: Boolean, order: String?, callback: UnionCallback<Int, Boolean>?)
    fun doActionResult(requestId: String?, apiResult: ApiResult?)
    fun doActionResult(requestId: String?, gameBizResultBean: GameBizResultBean?)
    fun getMspAppVersionName(): String
    fun setCurrentActivity2Msp(activity: Activity?)
    fun getTopCurrentActivity(): Activity?
    fun getTestPluginActivityUrl(): String
    fun isCanReqToken(currentCode: Int): Boolean
}
