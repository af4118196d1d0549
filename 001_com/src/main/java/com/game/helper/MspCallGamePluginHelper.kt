/*
 * Dispatches a synchronous call from the outer MSP into the game SDK by result.code, looking up
 * the needed interface from ServiceLocator on every call instead of caching it. Each branch either
 * performs an action and yields the fixed success text from returnUnionResult, or yields a queried
 * value. An absent service turns a query into null and an action into a no-op that still reports
 * success. The value is then turned into a string: a ByteArray as Base64, anything else through
 * string templating, so null becomes "null".
 */
package com.game.helper

import android.content.Context
import android.os.RemoteException
import android.util.Base64
import com.game.crash.CrashManager
import com.game.inter.realname.RealNameCallback
import com.game.inter.upgrade.MspUpgradeCallback
import com.talmerel.base.bean.TalmeRelResult
import com.talmerel.base.bean.assistant.AssistantUnionEvent
import com.talmerel.base.inter.AssistantServiceInterface
import com.talmerel.base.inter.GameProcessInterface
import com.heytap.msp.bean.Response
import com.nearme.gamecenter.sdk.base.logger.GameLogger
import com.belraren.ServiceLocator

/**
 * @Desc 外层MSP调起游戏SDK接口工具类
 */
object MspCallGamePluginHelper {

    /**
     * 外层MSP调起游戏SDK接口 处理，获取到调用的API 处理，同步返回结果
     */
    @Throws(RemoteException::class)
    fun doMspCallTalmeRelMsg(
        mContext: Context,
        result: TalmeRelResult
    ): String {
        // Codes 100 to 104, 109, 111, 112 and any unknown code answer with the success text; 105
        // to 108 and 110 answer with the value the service returned.
        val resultValue: Any? = when (result.code) {
            100 -> {
                // 崩溃收集1V
                CrashManager.collectCrashV1(result.result.toInt())
                returnUnionResult()
            }
            // Shares currentGameExit with direct callers, so both paths end in
            // internalExitCurrentGame.
            101 -> {
                // 通知游戏SDK 游戏已经退出
                currentGameExit()
                returnUnionResult()
            }
            // Codes 102 to 104 each forward to one GameProcessInterface exit method and report
            // success whether or not a service was found.
            102 -> {
                // 通知游戏SDK 游戏主进程已经退出
                var gameBizApi: GameProcessInterface? =
                    ServiceLocator.getService(GameProcessInterface::class.java)
                if (null != gameBizApi) {
                    gameBizApi.exitCurrentGameProcess(mContext)
                }
                returnUnionResult()
            }
            103 -> {
                // 通知游戏SDK 游戏辅助进程已经退出
                var gameBizApi: GameProcessInterface? =
                    ServiceLocator.getService(GameProcessInterface::class.java)
                if (null != gameBizApi) {
                    gameBizApi.exitCurrentSdkPluginProcess(mContext)
                }
                returnUnionResult()
            }
            104 -> {
                var gameBizApi: GameProcessInterface? =
                    ServiceLocator.getService(GameProcessInterface::class.java)
                if (null != gameBizApi) {
                    gameBizApi.callSystemExit()
                }
                returnUnionResult()
            }
            105 -> {
                // MSP 获取游戏当前主进程名称
                var gameBizApi: GameProcessInterface? =
                    ServiceLocator.getService(GameProcessInterface::class.java)
                if (null != gameBizApi) {
                    gameBizApi.getCurrentGameProcessName(mContext)
                } else {
                    null
                }
            }
            106 -> {
                //  MSP 获取游戏是否在前台
                var gameBizApi: GameProcessInterface? =
                    ServiceLocator.getService(GameProcessInterface::class.java)
                if (null != gameBizApi) {
                    gameBizApi.isGameForeground(mContext)
                } else {
                    null
                }
            }
            107 -> {
                //  MSP 获取游戏Activity是否在前台
                var gameBizApi: GameProcessInterface? =
                    ServiceLocator.getService(GameProcessInterface::class.java)
                if (null != gameBizApi) {
                    gameBizApi.isGameActivityForeground(mContext)
                } else {
                    null
                }
            }
            // 108 and 109 share parsing: result.result is read as JSON into an AssistantUnionEvent
            // through AssistantUnionEventAdapter, registered on a builder derived from a fresh
            // Gson instance.
            108, 109 -> {
                //  MSP 通过AssistantServiceInterface 接口分发事件
                val gameWrapperService: AssistantServiceInterface? =
                    ServiceLocator.getService(AssistantServiceInterface::class.java)
                // here use AssistantUnionEventAdapter parse data
                var assistantUnionEvent = com.google.gson.Gson().newBuilder()
                    .registerTypeAdapter(
                        AssistantUnionEvent::class.java,
                        AssistantUnionEventAdapter()
                    ).create().fromJson(
                        result.result,
                        AssistantUnionEvent::class.java
                    )
                GameLogger.logDebug(
                    "MspCallGamePluginHelper",
                    " MSP call plugin doMspCallMsg() code = ${result.code} ,assistantUnionEvent = $assistantUnionEvent"
                )
                // Under a safe call the argument is evaluated only when the service exists, so the
                // !! on the parsed event can throw only then. With no service, 108 yields null
                // ("null" after conversion) and 109 still yields success.
                if (108 == result.code) {
                    gameWrapperService?.invokeWithResult(assistantUnionEvent!!)
                } else {
                    gameWrapperService?.invoke(assistantUnionEvent!!)
                    returnUnionResult()
                }
            }
            110 -> {
                //  MSP 获取游戏主进程id
                var gameBizApi: GameProcessInterface? =
                    ServiceLocator.getService(GameProcessInterface::class.java)
                if (null != gameBizApi) {
                    // The main process id is asked for this context's own package name.
                    gameBizApi.getGameMainProcessId(mContext, mContext.packageName)
                } else {
                    null
                }
            }
            // The upgrade response is parsed before the callback lookup, so parsing happens even
            // when no MspUpgradeCallback is registered.
            111 -> {
                // 将升级结果交给升级回调
                val response = com.nearme.gamecenter.sdk.framework.utils.AltInfoJsonUtil.fromJson(
                    result.result,
                    Response::class.java
                )
                var mspUpgradeCallback: MspUpgradeCallback? =
                    ServiceLocator.getService(MspUpgradeCallback::class.java)
                if (mspUpgradeCallback != null) {
                    mspUpgradeCallback.onUpgradeResult(mContext, response)
                }
                returnUnionResult()
            }
            112 -> {
                // MSP 将实名信息保存至游戏SDK
                val savePrivacyInfoCallback: RealNameCallback? =
                    ServiceLocator.getService(RealNameCallback::class.java)
                if (savePrivacyInfoCallback != null) {
                    // The raw result text is handed over as is; this helper does not parse it.
                    savePrivacyInfoCallback.onSaveUserRealNameInfo(mContext, result.result)
                }
                returnUnionResult()
            }
            else -> {
                returnUnionResult()
            }
        }
        GameLogger.logDebug(
            "MspCallGamePluginHelper",
            "doMspSyncCallMsg() resultValue = $resultValue"
        )
        // Example: isGameForeground returning true yields "true"; a byte array {1, 2} yields
        // "AQI=" followed by a newline, since DEFAULT does not set NO_WRAP.
        return if (resultValue is ByteArray) {
            Base64.encodeToString(resultValue, Base64.DEFAULT)
        } else {
            "$resultValue"
        }
    }

    /**
     * 通知游戏SDK 游戏已经退出
     */
    fun currentGameExit() {
        // Without a registered GameProcessInterface this does nothing and reports nothing.
        var gameBizApi: GameProcessInterface? =
            ServiceLocator.getService(GameProcessInterface::class.java)
        if (null != gameBizApi) {
            gameBizApi.internalExitCurrentGame()
        }
    }


    /**
     * Fixed success text returned for every action code; callers receive this exact string, not a
     * numeric status.
     */
    private fun returnUnionResult(): String {
        return "成功"
    }
}
