/*
 * Keeps Messenger handles that are waiting for a login result and, once a result arrives, reports
 * it to statistics and sends it to each handle. saveNotifyMessenger appends handles to the list
 * held by the buoy bean from GameConfigUtils. saveResult reads that same list, sends one Message
 * per non-null handle, then clears it. A handle must be saved before saveResult runs, and each
 * saved handle receives one result.
 */
package com.oplus.entertraiment.sdk.account.login.process

import android.content.Context
import android.os.Bundle
import android.os.Message
import android.os.Messenger
import android.os.RemoteException
import com.nearme.game.sdk.common.model.ApiResult
import com.nearme.game.service.manager.AutoLoginManager
import com.nearme.gamecenter.sdk.base.logger.GameLogger
import com.nearme.gamecenter.sdk.framework.SdkLogger
import com.nearme.gamecenter.sdk.framework.config.GameConfigUtils
import com.nearme.gamecenter.sdk.framework.interactive.ICallPaymentProtectInterface
import com.belraren.ServiceLocator
import com.nearme.gamecenter.sdk.framework.staticstics.StatHelper
import com.nearme.gamecenter.sdk.framework.utils.CollectionUtils
import com.nearme.gamecenter.sdk.framework.utils.ExceptionLogger

object LoginResultNotify {
    private val TAG = javaClass.name

    /**
     * 登录结果回调存储列表
     */
    private val messengerList: ArrayList<Messenger?>
        get() = GameConfigUtils.getBuoyBean().getMessengerList()

    /**
     * 暂存登录结果回调句柄
     *
     * @param messenger
     */
    fun saveNotifyMessenger(messenger: Messenger?) {
        GameLogger.logDebug(TAG, "saveNotifyMessenger")
        // A null handle is dropped without a log entry of its own.
        if (messenger == null) {
            return
        }
        // Any exception while reaching the bean or the list is logged and swallowed, so the caller
        // never sees a failed registration.
        try {
            val buoyBean = GameConfigUtils.getBuoyBean()
            val messengerList = buoyBean.getMessengerList()
            // The contains check stops a handle equal to one already stored from being added
            // twice.
            if (!messengerList.contains(messenger)) {
                messengerList.add(messenger)
            }
            GameLogger.logInfo(TAG, "saveNotifyMessenger")
        } catch (e: Exception) {
            GameLogger.logError(TAG, e)
        }
    }

    fun saveResult(plugin: Context, resultMsg: String?, resultCode: Int) {
        SdkLogger.debug(TAG, "notifyMessenger() executed..  resultCode:$resultCode,resultMsg:$resultMsg")

        val statMap = HashMap<String?, String?>()
        statMap.put("gc50", "" + resultCode)
        statMap.put("remark", resultMsg ?: "")
        // getid_state is "0" when no handle is waiting and "1" otherwise. It is read before the
        // loop and the clear below, so it reflects the handles about to be notified.
        statMap.put("getid_state", if (CollectionUtils.isEmpty(messengerList)) "0" else "1")
        StatHelper.reportWithProcess(plugin, "100152", "5238", resultCode.toString() + "", true, null, statMap, true, 5)
        for (msg in messengerList) {
            if (msg != null) {
                val apiResult = ApiResult()
                apiResult.resultCode = resultCode
                apiResult.resultMsg = resultMsg
                // A new ApiResult, Message and Bundle are built for each handle, so no two
                // receivers share a Message.
                val message = Message.obtain()
                val bundle = Bundle()
                bundle.putSerializable("result", apiResult)
                val iCallPaymentProtectInterface = ServiceLocator.get<ICallPaymentProtectInterface?>(ICallPaymentProtectInterface::class.java)
                // callPaymentProtect is added only when an ICallPaymentProtectInterface is
                // registered and reports that payment calls need monitoring.
                if (null != iCallPaymentProtectInterface && iCallPaymentProtectInterface.getNeedMonitorCallPayment()) {
                    bundle.putBoolean("callPaymentProtect", true)
                }
                message.obj = bundle
                try {
                    // A RemoteException from send is only logged, and the loop goes on to the
                    // remaining handles.
                    msg.send(message)
                } catch (e: RemoteException) {
                    ExceptionLogger.log(e)
                }
            } else {
                GameLogger.logInfo(TAG, "notifyMessenger: null == messenger  ")
            }
        }
        AutoLoginManager.saveLastLoginMainPid(plugin)
        // The list is cleared after the loop, so a later saveResult reaches only handles saved
        // after this point.
        GameConfigUtils.getBuoyBean().getMessengerList().clear()
    }
}
