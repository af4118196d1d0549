/*
 * Starts a PC-game payment. It builds a JSON pay request from the pre-order and game info and
 * ensures the app metadata holds a PAY_SDK_FLAVOR_REGION entry. It then registers a PCPayReceiver
 * for the result broadcasts and hands the request to MspHelper.payForPC. When payForPC returns
 * false, the request goes to a local pay through ITalmeRelPay. The receiver is unregistered here
 * only when a launch is reported as failed; otherwise it waits for the broadcast and unregisters
 * itself.
 */
package com.nearme.gamecenter.sdk.pay.pcgame.repository

import android.content.Context
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.nearme.gamecenter.sdk.base.ResultCallback
import com.nearme.gamecenter.sdk.base.logger.GameLogger
import com.nearme.gamecenter.sdk.base.utils.BroadcastUtils
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil
import com.nearme.gamecenter.sdk.framework.msp.MspHelper
import com.nearme.gamecenter.sdk.framework.interactive.PreloadInterface
import com.nearme.gamecenter.sdk.framework.interactive.pay.ITalmeRelPay
import com.belraren.ServiceLocator
import com.nearme.gamecenter.sdk.framework.model.GameInfoModel as GameInfoBean
import com.nearme.gamecenter.sdk.pay.bean.PreOrderPayRequest
import com.nearme.gamecenter.sdk.pay.pcgame.PCPayReceiver
import com.nearme.gamecenter.sdk.pay.pcgame.model.PCPreOrderBean
import com.nearme.plugin.framework.LogUtils

/**
 * 大屏MSP的拉起支付器
 */
class MSPPayLauncher {
    private val tag = "PCGAME_MSPPayLauncher"
    private val payFlavorRegion = "PAY_SDK_FLAVOR_REGION"

    /**
     * Steps run in order: build the request, patch the metadata, then register and launch. Any
     * Throwable, including the RuntimeException from the metadata step, is only logged, so the
     * caller gets no failure signal. If the failure happens before the launch step, no receiver is
     * registered.
     */
    fun launchMspPay(context: Context, traceId: String, token: String, preOrderBean: PCPreOrderBean, gameInfoBean: GameInfoBean) {
        try {
            val payRequestStr = createPayParamStr(token, preOrderBean, gameInfoBean)
            hookApplicationInfoMetaData(context)
            launchMspPayActivity(context, traceId, preOrderBean, payRequestStr)
        } catch (t: Throwable) {
            GameLogger.logDebug(tag, "launchMspPay() error..")
            GameLogger.logDebug(tag, t.message)
        }
    }

    /**
     * Copies the pre-pay token, attach data, package name and version into a PreOrderPayRequest.
     * The currency fields are set as literals, and the across-screen flag comes from
     * supportAcrossScreen.
     */
    private fun createPayParamStr(mToken: String, preOrderBean: PCPreOrderBean, gameInfoBean: GameInfoBean): String {
        GameLogger.logDebugFormat(tag, "")
        val request = PreOrderPayRequest()
        request.prePayToken = preOrderBean.prePayToken

        // 申请成功的币种ID
        request.mCountryCode = ""
        // 申请成功的币种名称
        request.mCurrencyName = ""
        // 通行证或游客
        request.mToken = mToken
        // 包名
        request.mPackageName = gameInfoBean.pkgName
        //  产品VersionCode
        request.mAppVersion = gameInfoBean.sdkVersion

        // 是否支持横竖屏
        request.acrossScreen = supportAcrossScreen()

        // 插件订单扩展参数
        request.mAttach = preOrderBean.attach

        // The result is the request serialised with fastjson, which is then passed unchanged to
        // either pay path.
        return JSON.toJSONString(request)
    }

    private fun supportAcrossScreen(): String {
        val preloadInterface: PreloadInterface? = ServiceLocator.getService(PreloadInterface::class.java)
        // allowAccess falls back to false when the service, the switch DTO or the horizontal
        // switch is null.
        val allowAccess: Boolean = preloadInterface?.sdkSwitchDto?.horizontalPaySwitch?.allowAccess ?: false
        // The first branch needs both an unlocked screen orientation and the switch to be allowed;
        // any other combination takes the second branch.
        return if (!ScreenUtil.isOrientationLocked() && allowAccess) {
            ""
        } else {
            ""
        }
    }

    /**
     * Writes the region key into the metadata bundle of the fetched ApplicationInfo only when the
     * key is absent or empty, creating the bundle if there is none. An existing value is left as
     * it is.
     */
    private fun hookApplicationInfoMetaData(context: Context) {
        try {
            val appInfo = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            if (appInfo.metaData == null) {
                appInfo.metaData = Bundle()
            }
            if (TextUtils.isEmpty(appInfo.metaData.getString(payFlavorRegion))) {
                appInfo.metaData.putString(payFlavorRegion, "")
            }
        } catch (ex: PackageManager.NameNotFoundException) {
            // A missing package becomes a RuntimeException, which launchMspPay catches and logs.
            throw RuntimeException(payFlavorRegion + " value is null")
        }
    }

    private fun launchMspPayActivity(context: Context, traceId: String, preOrderBean: PCPreOrderBean, payRequestStr: String) {
        // 注册广播接受支付结果
        val payReceiver = registerPayReceiver(traceId, preOrderBean, context)

        // A true return means the MSP path took the request. In the callback, only an explicit
        // false result unregisters the receiver; true or null leave it registered and waiting, and
        // onFailure does nothing.
        if (MspHelper.payForPC(traceId, preOrderBean.orderId, payRequestStr, object : ResultCallback<Boolean?, String?> {
                    override fun onSuccess(result: Boolean?) {
                        GameLogger.logDebug(tag, "payForPC() result:" + result)
                        if (result == false) {
                            context.unregisterReceiver(payReceiver)
                        }
                    }

                    override fun onFailure(msg: String?) {}
                })) {
            GameLogger.logDebug(tag, "")
        } else {
            //走本地安全支付
            GameLogger.logDebug(tag, "")
            // The receiver is passed on so the local path can unregister it if its own launch
            // throws.
            startLaunchLocalPaySdkActivity(context, payRequestStr, payReceiver)
        }
    }

    private fun registerPayReceiver(traceId: String, preOrderBean: PCPreOrderBean, context: Context): PCPayReceiver {
        // The order id and pre-pay token given here are what onReceive compares each response
        // against.
        val payReceiver = PCPayReceiver(traceId, preOrderBean.orderId, preOrderBean.prePayToken)
        val intentFilter = IntentFilter()
        intentFilter.addAction("nearme.pay.response")
        intentFilter.addAction("nearme.plugin.aciton.notify.cp_sms_pay")
        BroadcastUtils.registerReceiver(context, payReceiver, intentFilter)
        return payReceiver
    }


    /**
     * 启动安全支付
     */
    private fun startLaunchLocalPaySdkActivity(context: Context, payRequestStr: String, payReceiver: PCPayReceiver) {
        val talmeRelPay = ServiceLocator.getService(ITalmeRelPay::class.java)
        // paySuccess turns false only when doLocalSkdPay throws an Exception. In that case the
        // receiver is unregistered because no result broadcast will follow; the finally block only
        // logs.
        talmeRelPay.doLocalPay {
            GameLogger.logDebugFormat(tag, "走本地安全支付")
            var paySuccess = true
            try {
                talmeRelPay.doLocalSkdPay(context, true, payRequestStr)
            } catch (e: Exception) {
                GameLogger.logError(tag, LogUtils.getExceptionInfo(e))
                paySuccess = false
            } finally {
                GameLogger.logDebugFormat(tag, "doPayOrCharge start plugin :: paySuccess = $paySuccess")
            }
            if (!paySuccess) {
                context.unregisterReceiver(payReceiver)
            }
        }
    }

}
