/*
 * Routes a host Service's requests by unionBizCode (0 init, 1 create, 2 destroy, 3 handle message)
 * to GameIpcSender, and keeps a list of requests that reInit and reStartAllRequest send again
 * after the MSP side is lost. Init and create store their request and set up ServiceLocator,
 * startup tasks, broadcast receivers and a server-died listener. Destroy undoes the receivers,
 * cancels pending runnables and empties the list. When the MSP server dies, checkRealNameVerify
 * uses useAge, isLoginSuccess, gameInWhiteList and the forbid countdown to schedule the real-name
 * activity, send an auto-login request or launch the activity at once. All of this state lives in
 * one shared instance returned by getInstance.
 */
package com.nearme.game.msp

import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.game.sdkagent.agent.TalmeRelSdkAgent
import com.talmerel.base.bean.GameBizRequestBean
import com.talmerel.base.bean.GameBizResultBean
import com.talmerel.base.inter.IGameAppInter
import com.talmerel.base.listener.MspServerDiedListener
import com.heytap.msp.sdk.base.common.util.AppUtils
import com.heytap.msp.sdk.common.utils.SdkUtil
import com.nearme.game.GameLoginListConfig
import com.nearme.game.config.Logger
import com.nearme.game.mode.IGameMode
import com.nearme.game.ipc.GameIpcSender
import com.nearme.game.pay.DispatcherPayResultReceiver
import com.nearme.game.receiver.GameActionReceiver
import com.nearme.game.sdk.common.model.ApiRequest
import com.nearme.game.sdk.common.handler.MainThreadHandler
import com.nearme.game.service.ResultSender
import com.nearme.game.service.initialize.task.create.OnCreateInitTask
import com.nearme.game.service.initialize.task.create.OnCreatePrepareTask
import com.nearme.game.service.ui.activity.GameRealNameActivity
import com.nearme.game.service.ui.service.ApiPluginService
import com.nearme.gamecenter.sdk.base.utils.BroadcastUtils
import com.nearme.gamecenter.sdk.framework.cloud.CloudConfigImpl
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil
import com.nearme.gamecenter.sdk.framework.data.PkgNameRecord
import com.nearme.gamecenter.sdk.framework.config.GameConfigUtils
import com.nearme.gamecenter.sdk.framework.interactive.IPluginService
import com.belraren.ServiceLocator
import com.nearme.gamecenter.sdk.framework.utils.AltInfoJsonUtil
import com.nearme.gamecenter.sdk.framework.utils.PluginAppUtils
import com.nearme.gamecenter.sdk.framework.utils.ThrottleUtil

/**
 * The private constructor and the holder object at the end of the class make the holder's eagerly
 * built instance the only one.
 */
class GameMspAppModeImpl private constructor() : IGameMode {

    companion object {

        private const val TAG = "GameMspAppModeImpl"

        fun getInstance(): GameMspAppModeImpl {
            return GameMspAppModeImplHelper.getInstance()
        }

        /**
         * The receivers are shared companion objects, so every register and unregister call uses
         * the same instances.
         */
        private val payResultReceiver = DispatcherPayResultReceiver()

        private val gameActionReceiver = GameActionReceiver()
    }

    var isLoginSuccess = false

    /**
     * Set to true by the first result of a handle-msg request, and never reset here; once true,
     * reStartAllRequest does nothing.
     */
    var hasInit = false

    // Remaining forbid interval is kept in seconds and counted down once per second.
    var startForbidTime = 0L

        set(value) {
            // The value arrives in milliseconds and integer division turns it into seconds, so
            // 2500 becomes 2 and the fraction is lost.
            delayStartForbidIntervalTime = value / 1000
            // Cancels any running countdown first so that only one chain ticks; two chains would
            // subtract two seconds per second.
            mainThreadHandler.removeCallbacks(delayCountTimeRunnable)
            // A zero or negative value stops the countdown, but the field is still stored.
            if (value > 0) {
                mainThreadHandler.postDelayed(delayCountTimeRunnable, 1000)
            }
            field = value
        }

    var gameInWhiteList = false

    /**
     * Remaining forbid seconds; reStartReaNameTask uses it as the delay before showing the
     * real-name activity.
     */
    private var delayStartForbidIntervalTime = 0L

    /**
     * Holds the requests that reInit and reStartAllRequest send again: every init and create
     * request since the last destroy, plus handle-msg requests whose request code is 7001.
     */
    private val gameBizRequestList: MutableList<GameBizRequestBean> = ArrayList()

    /**
     * checkRealNameVerify returns early when the MSP app version code is at or below this value.
     */
    private val supportRealNameMspMinCode = 2000100

    /**
     * checkRealNameVerify only acts for values from -1 to 17, so the default -1 is handled like an
     * under-18 value.
     */
    var useAge = -1

    /**
     * Stays null until launchRealNameActivity runs, which sets it to false; nothing else here
     * writes it.
     */
    var launchRealNameActivitySuccess: Boolean? = null

    /**
     * Set only by a create request; launchRealNameActivity dereferences it with !!, so a create
     * must be handled before that activity can be launched.
     */
    private var mService: Service? = null

    private val mainThreadHandler: MainThreadHandler by lazy { MainThreadHandler() }

    private val delayCountTimeRunnable: Runnable = object : Runnable {
        override fun run() {
            // Each tick takes one second off and reposts itself one second later. For 3000 ms the
            // value is 3, the ticks at 1 s, 2 s and 3 s bring it to 0, and the tick at 4 s ends
            // the chain.
            if (delayStartForbidIntervalTime > 0) {
                delayStartForbidIntervalTime--
                mainThreadHandler.postDelayed(this, 1000)
            } else {
                mainThreadHandler.removeCallbacks(this)
            }
        }
    }

    /**
     * Puts the JSON of the stored request list into extendInfo2 so the outgoing request carries
     * the history; if the list is empty, extendInfo2 is left untouched.
     */
    private fun initUnionExtend2Info(bean: GameBizRequestBean) {
        if (gameBizRequestList.isEmpty()) {
            return
        }
        bean.extendInfo2 = AltInfoJsonUtil.toJson(gameBizRequestList)
    }

    override fun doGameServiceAction(
            service: Service,
            gameBizRequestBean: GameBizRequestBean
    ) {
        when (gameBizRequestBean.unionBizCode) {
            0 -> {
                Logger.log(TAG, "ACTION_ON_INIT")
                // ServiceLocator is set up first; reStartReaNameTask later looks up IGameAppInter
                // through it.
                ServiceLocator.init(service)
                // The request is stored before it is sent, so a later replay resends it.
                gameBizRequestList.add(gameBizRequestBean)
                addMspServerDiedListener(service)

                doExecuteRequest(service, gameBizRequestBean)
                reportInitEvent()
                initLoginWhiteList(service)
            }

            1 -> {
                Logger.log(TAG, "ACTION_ON_CREATE")
                mService = service
                gameBizRequestList.add(gameBizRequestBean)
                // The init task runs before the prepare task, and both run before the receivers
                // are registered and the create request is sent.
                OnCreateInitTask().run(service)
                OnCreatePrepareTask().run(service)
                registerActionReceiver(service)
                registerPayResultReceiver(service)
                doExecuteRequest(service, gameBizRequestBean)
            }

            2 -> {
                Logger.log(TAG, "ACTION_ON_DESTROY")
                // The destroy request is sent before cleanup; it is not stored, so it is never
                // replayed.
                doExecuteRequest(service, gameBizRequestBean)
                unRegisterPayResultReceiver(service)
                unRegisterActionReceiver(service)
                // Cancels a pending real-name launch and the countdown so that neither fires after
                // destroy.
                mainThreadHandler.removeCallbacks(mRunnable)
                mainThreadHandler.removeCallbacks(delayCountTimeRunnable)
                // After this, reInit and reStartAllRequest resend nothing until a new init or
                // create arrives.
                gameBizRequestList.clear()
            }

            3 -> {
                Logger.log(TAG, "ACTION_ON_HANDLE_MSG")
                // Runs before sending, so a 7001 request is already stored and any other request
                // already has extendInfo2 filled.
                recordRequest(gameBizRequestBean)
                doExecuteRequest(service, gameBizRequestBean)
            }

        }
    }

    private fun reportInitEvent() {
        val cpda = PkgNameRecord(
                "ACTION_ON_INIT", ScreenUtil.getGamePkgName(), "", System.currentTimeMillis()
        )

        GameConfigUtils.getCurrentPkgNameModel().save(cpda)
    }

    private fun addMspServerDiedListener(service: Service) {
        TalmeRelSdkAgent.getInstance().addMspServerDiedListener(object : MspServerDiedListener {
            override fun onMspServerDied() {
                checkRealNameVerify()
            }
        })
    }

    fun checkRealNameVerify() {
        // Rapid repeated calls are dropped by the throttle.
        if (ThrottleUtil.isFastCall()) {
            return
        }

        Logger.log(
                TAG,
                "onServerDied() msp process is died... useAge = $useAge , isLoginSuccess = $isLoginSuccess"
        )

        val mspAppVersionCode = AppUtils.getMspAppVersionCode(mService)
        Logger.log(TAG, "checkRealNameVerify()，mspAppVersionCode = $mspAppVersionCode")
        if (mspAppVersionCode <= supportRealNameMspMinCode) {
            Logger.log(TAG, "checkRealNameVerify()，融合模式不支持防沉迷兜底的插件侧兜底的msp版本...")
            return
        }

        // Only useAge values from -1 to 17 get past this check.
        if (useAge < 18 && useAge > -2) {
            var isHasInstallMspApp = false
            // If the install check throws, the app counts as not installed and the activity is
            // launched directly.
            try {
                isHasInstallMspApp = SdkUtil.isInstallAppCustom(mService)
            } catch (e: Exception) {
            }
            Logger.log(TAG, "checkRealNameVerify()，isHasInstallMspApp = $isHasInstallMspApp")

            if (isHasInstallMspApp) {
                reStartReaNameTask()
            } else {
                Logger.log(TAG, "MSP已卸载，拉起霸屏提示框")
                launchRealNameActivity()
            }
        }
    }

    /**
     * Acts only when the game is in the foreground. If logged in, it schedules the activity; if
     * not logged in and not whitelisted, it starts auto-login; otherwise it only logs. mService is
     * preferred, with the current application as the fallback.
     */
    private fun reStartReaNameTask() {
        Logger.log(TAG, "reStartReaNameTask")
        val appContext = mService ?: PluginAppUtils.getCurApplication()
        val loaderInter = ServiceLocator.get(IGameAppInter::class.java)
        if (loaderInter != null && appContext != null) {
            if (loaderInter.isGameAppForeground(appContext)) {
                Logger.log(TAG, "isGameAppForeground")
                if (isLoginSuccess) {
                    Logger.log(
                            TAG,
                            "未成年开始宵禁时间，startForbidIntervalTime = $delayStartForbidIntervalTime"
                    )
                    // Seconds become milliseconds: 30 remaining seconds give a 30000 ms delay, and
                    // a finished countdown (0) posts with no delay.
                    mainThreadHandler.postDelayed(mRunnable, delayStartForbidIntervalTime * 1000)
                    return
                }
                if (!gameInWhiteList) {
                    Logger.log(TAG, "未成年再次触发登录流程")
                    startAutoLogin(appContext)
                    return
                }
                Logger.log(TAG, "未登录的白名单游戏")
                return
            }
        }
        Logger.log(TAG, "游戏不在前台")
    }

    /**
     * Builds a request with code 10004 whose seq mixes the current time with two hash codes. The
     * package name comes from the proxy's application when the context is an ApiPluginService,
     * otherwise from the context, otherwise an empty string.
     */
    private fun startAutoLogin(context: Context?) {
        Logger.log(TAG, "startAutoLogin")
        val request = ApiRequest()
        request.requestCode = 10004
        request.params = null
        request.seq = System.currentTimeMillis() + request.hashCode() + hashCode()
        val pluginService: ApiPluginService? = if (context is ApiPluginService) context else null
        val packageName = pluginService?.proxyService?.application?.packageName
                ?: context?.packageName ?: ""
        // It is sent directly rather than through doExecuteRequest, so it is not stored and its
        // result does not set hasInit.
        val bean = GameBizRequestBean(packageName, 3, request)
        if (context != null) {
            GameIpcSender.sendRequestToMsp(context, bean)
        }
    }

    /**
     * Held in a field so that destroy can cancel it with removeCallbacks.
     */
    private val mRunnable = Runnable { launchRealNameActivity() }

    private fun launchRealNameActivity() {
        val intent = Intent()
        intent.putExtra("PARAM_START_PLUGIN_INTERNAL_ACTIVITIE", true)
        intent.setClassName(
                mService!!, GameRealNameActivity::class.java.canonicalName!!
        )
        // A Service context needs FLAG_ACTIVITY_NEW_TASK to start an activity; CLEAR_TOP closes
        // activities above an existing instance of this one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        mService?.startActivity(intent)
        launchRealNameActivitySuccess = false
    }

    /**
     * Only handle-msg requests get a result callback. It marks hasInit and passes apiResult (null
     * when the bean is null) to ResultSender.
     */
    private fun doExecuteRequest(
            context: Context,
            gameBizRequestBean: GameBizRequestBean
    ) {
        Logger.log(TAG, "doExecuteRequest() gameBizRequestList.size = ${gameBizRequestList.size}")
        if (3 == gameBizRequestBean.unionBizCode) {
            GameIpcSender.sendRequestToMsp(context, gameBizRequestBean, object : IPluginService {
                override fun sendResultToClient(bean: GameBizResultBean?) {
                    hasInit = true
                    ResultSender.getInstance().sendResult(bean?.apiResult)
                }
            })
        } else {
            GameIpcSender.sendRequestToMsp(context, gameBizRequestBean)
        }
    }

    private fun unRegisterActionReceiver(service: Service) {
        service.unregisterReceiver(gameActionReceiver)
    }

    private fun registerActionReceiver(service: Service) {
        val filter = IntentFilter()
        filter.addAction("com.nearme.game.sdk.receiver")
        BroadcastUtils.registerReceiver(service, gameActionReceiver, filter)
    }

    private fun recordRequest(gameBizRequestBean: GameBizRequestBean) {
        val bean: GameBizRequestBean? =
                if (7001 == gameBizRequestBean.apiRequest.requestCode) {
                    gameBizRequestBean
                } else {
                    null
                }
        if (bean != null) {
            gameBizRequestList.add(bean)
        } else {
            // runCatching swallows any failure from logging or JSON conversion, so the request is
            // still sent.
            kotlin.runCatching {
                Logger.log(
                        TAG,
                        "initUnionExtend2Info(), requestCode = ${gameBizRequestBean.apiRequest.requestCode}"
                )
                initUnionExtend2Info(gameBizRequestBean)
            }
        }
    }

    private fun unRegisterPayResultReceiver(service: Context) {
        service.unregisterReceiver(payResultReceiver)
    }

    private fun registerPayResultReceiver(service: Context) {
        val filter = IntentFilter()
        filter.addAction("nearme.pay.response")
        filter.addAction("nearme.plugin.aciton.notify.cp_sms_pay")
        BroadcastUtils.registerReceiver(service, payResultReceiver, filter)
    }

    /**
     * Waits one second on the main thread, clears the bind state, then resends every stored
     * request in order. Unlike reStartAllRequest, it ignores hasInit.
     */
    fun reInit(context: Context) {
        val handler = MainThreadHandler()
        handler.postDelayed({
            Logger.log(TAG, "msp process is died, game is need reInit...")
            GameIpcSender.setBindState(false)
            for (gameBizRequestBean in gameBizRequestList) {
                doExecuteRequest(context, gameBizRequestBean)
            }

        }, 1000L)
    }

    /**
     * Runs at once, and only if no handle-msg result has arrived since startup.
     */
    fun reStartAllRequest(service: Context) {
        Logger.log(
                TAG, "reStartAllRequest(), hasInit = $hasInit" +
                " , size = ${gameBizRequestList.size}"
        )
        if (hasInit) {
            return
        }
        GameIpcSender.setBindState(false)
        for (gameBizRequestBean in gameBizRequestList) {
            doExecuteRequest(service, gameBizRequestBean)
        }
    }

    /**
     * Fetches the cloud config key GameLoginGameList with a default value, and passes this
     * instance to the callback.
     */
    private fun initLoginWhiteList(context: Context) {
        CloudConfigImpl.getInstance()
                .cloudConfig(
                        "GameLoginGameList",
                        GameLoginListConfig.DEFAULT,
                        LoginWhiteListCallback(context, this)
                )
    }

    private object GameMspAppModeImplHelper {
        private val instance = GameMspAppModeImpl()
        fun getInstance() = instance
    }

    override fun toString(): String {
        return TAG
    }


}
