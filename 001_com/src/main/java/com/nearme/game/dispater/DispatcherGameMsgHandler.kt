/*
 * Routes each game service request to one of three handlers (plug-in, MSP app or cloud) after
 * running interceptors and a payment gate. onHandleMsg resolves the caller's package name and
 * wraps the request in a GameBizRequestBean. It passes the bean through the interceptor chain, may
 * stop it in illegalPay, and refreshes mode settings when the union business code is 0. It then
 * calls doGameServiceAction on the chosen mode. The mode is worked out again by getMode for each
 * request, and a per-request-code plug-in check can send one request to the plug-in handler even
 * while MSP mode is selected. The singleton keeps state shared by all requests: the last service,
 * the highest MSP version seen and the cached payment switch.
 */
package com.nearme.game.dispater

import android.app.Service
import android.content.Context
import android.content.pm.PackageManager
import com.talmerel.base.bean.GameBizRequestBean
import com.heytap.msp.sdk.base.common.util.AppUtils
import com.nearme.game.cloud.CloudModeImpl
import com.nearme.game.config.Logger
import com.nearme.game.intercepter.GameExtendInfoInterceptor
import com.nearme.game.intercepter.ICallInterceptor
import com.nearme.game.intercepter.IGameInterceptor
import com.nearme.game.mode.IGameMode
import com.nearme.game.msp.GameMspAppModeImpl
import com.nearme.game.plugin.GamePluginModeImpl
import com.nearme.game.sdk.common.util.ApplicationHolder
import com.nearme.game.sdk.common.codec.MapCodec
import com.nearme.game.sdk.common.model.ApiRequest
import com.nearme.game.sdk.common.model.ApiResult
import com.nearme.game.service.ResultSender
import com.nearme.game.service.processer.impl.ContextResultProvider
import com.nearme.game.service.processer.impl.PluginInfoProcessor
import com.nearme.game.service.initialize.initprocessor.init.UnionEnvUtils
import com.nearme.game.service.ui.service.ApiPluginService
import com.nearme.gamecenter.sdk.framework.cloud.CloudConfigImpl
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil
import com.nearme.gamecenter.sdk.framework.interactive.AsyncResult
import com.belraren.ServiceLocator
import com.nearme.gamecenter.sdk.framework.utils.DeviceUtil
import com.nearme.gamecenter.sdk.framework.utils.PluginAppUtils
import com.nearme.gamecenter.sdk.framework.utils.SharedPrefsHelper
import com.ogame.libdatachannel.GameDataChannel
import com.ogame.libdatachannel.ServiceType

/**
 * 将游戏服务请求分发到插件、MSP 或云游戏模式
 */
object DispatcherGameMsgHandler : IGameInterceptor {
    /**
     * The three routes a request can take; getMode picks one and getModeImpl maps it to that
     * mode's singleton handler.
     */
    enum class Mode{
        Plugin,
        MSP,
        Cloud
    }
    /**
     * Interceptors run in list order for every request, before the located ICallInterceptor sees
     * it.
     */
    private val gameInterceptorList = mutableListOf<IGameInterceptor>()
    /**
     * Resolved on the first onInterceptor call and reused for the object's lifetime.
     */
    private val callInterceptor by lazy {
        ServiceLocator.getService(ICallInterceptor::class.java)
    }
    private const val TAG= "DispatcherGameMsgHandler"
    /**
     * Runs once, on first access to the object, so the extend-info interceptor and the plug-in
     * info provider are in place before any request is handled.
     */
    init {
        gameInterceptorList.add(GameExtendInfoInterceptor())
        // The plug-in info request (40046) asks this provider whether plug-in mode serves the game.
        PluginInfoProcessor.registerImpl(object : ContextResultProvider<Boolean> {
            override fun onResult(context: Context, tag: String): Boolean = getMode() == Mode.Plugin
        })
    }
    /**
     * Highest MSP app version seen on requests that reach the version update in illegalPay; -1
     * means none seen yet.
     */
    private var _mspVersion = -1

    /**
     * Called from onHandleMsg before the payment gate, so interceptors see every request,
     * including ones illegalPay later blocks.
     */
    override fun onInterceptor(service: Service, gameBizBean: GameBizRequestBean) {
        for (interceptor in gameInterceptorList){
            interceptor.onInterceptor(service,gameBizBean)
        }
        callInterceptor.onRequest(gameBizBean)
    }
    private lateinit var modeInstanceImpl : IGameMode
    /**
     * Replaced on each onHandleMsg call and becomes null when the caller is not an
     * ApiPluginService; the payment callback and illegalPay read it later.
     */
    var mService: ApiPluginService? = null
    private var pluginModelEnv = true

    /**
     * 处理游戏侧发来的请求，并分发到对应模式
     */
    fun onHandleMsg(context: Service, unionBizCode :Int, request: ApiRequest){
        Logger.debug(TAG,"onHandleMsg()  apiRequest = $request" )
        // The package name falls back in three steps: the proxy service's application, then the
        // calling service's application, then the held application. If all are null, the bean gets
        // an empty string.
        mService = context as? ApiPluginService
        var packageName = mService?.proxyService?.application?.packageName
        if (packageName==null){
            packageName = context.application?.packageName
        }
        if (packageName==null){
            packageName = ApplicationHolder.getApplication()?.packageName
        }
        if (!this.excludePkgUpdate(request)){
            ScreenUtil.setPackageName(packageName)
        }
        Logger.debug(TAG,"onHandleMsg()  packageName = $packageName PC= ${ScreenUtil.getPc()}"+
                " request=$request")
        val gameBizRequestBean = GameBizRequestBean(packageName ?: "",unionBizCode,request)
        onInterceptor(context,gameBizRequestBean)
        // A blocked request gets no further handling: mode setup and dispatch are skipped.
        if (illegalPay(request)) {
            return
        }
        //模式环境配置
        initGameModelEnv(context,gameBizRequestBean)
        //根据单业务码选择走哪个模式
        modeInstanceImpl = getModeImpl()
        var gameMode = modeInstanceImpl
        // The plug-in override applies only when MSP mode was selected; Cloud and Plugin
        // selections are left unchanged.
        if (singleBizCodePluginInterceptor(context,gameBizRequestBean)){
            if (modeInstanceImpl == GameMspAppModeImpl.getInstance()) {
                gameMode = GamePluginModeImpl.getInstance()
            }
        }
        Logger.debug(TAG,"modeInstanceImpl:$modeInstanceImpl ")
        // Any Throwable from the mode handler is logged and swallowed, so the caller gets no error
        // from here.
        try {
            gameMode.doGameServiceAction(context,gameBizRequestBean)
        } catch (e: Throwable) {
            Logger.error(TAG,"doGameServiceAction() occur an error, mode:$modeInstanceImpl, error:${e.message}")
        }

    }
    /**
     * Cached payment-validation switch: -1 means not read yet, 1 means on, 0 means off.
     */
    private var _isIllegalPayEnable = -1
    private class IllegalPayCallback : AsyncResult<String?> {
        override fun onResult(result: String?) {
            saveIllegalPayFlag(json = result)
        }

        /**
         * Saves the cloud value as an on/off flag for this device. A value of 0 or less, or a
         * non-numeric value, turns it off, and 10000 or more turns it on. A value in between acts
         * as a rollout threshold on a 1 to 10000 bucket taken from the Android ID. For example,
         * with a threshold of 2500 and a hash mod 10000 of 1234, the bucket is 1235, which is at
         * most 2500, so the flag is on.
         */
        private fun saveIllegalPayFlag(json: String?){
            if (json==null||json.isEmpty()){
                return
            }
            val androidId = DeviceUtil.getAndroidID(mService)
            val illegalPayValidationValue = try {
                json.toInt()
            } catch (e: Throwable) {
                0
            }
            if (illegalPayValidationValue <= 0) {
                SharedPrefsHelper.getInstance().putBoolean("SP_KEY_ILLEGAL_PAY_VALIDATION", false);
            }else if (illegalPayValidationValue >= 10000) {
                SharedPrefsHelper.getInstance().putBoolean("SP_KEY_ILLEGAL_PAY_VALIDATION", true);
            }else{
                var isEnable = false
                if (!androidId.isNullOrEmpty()){
                    // Kotlin's mod is never negative here, so a negative hashCode still gives a
                    // bucket from 1 to 10000.
                    val i = androidId.hashCode().mod(10000) + 1
                    isEnable =  i <= illegalPayValidationValue
                }
                SharedPrefsHelper.getInstance().putBoolean("SP_KEY_ILLEGAL_PAY_VALIDATION", isEnable);
            }
        }

    }
    /**
     * The first call starts a cloud config fetch and at once caches the stored flag, which may
     * come from an earlier save. A flag written by the callback later is not picked up while the
     * cache holds a value, because nothing shown resets it to -1.
     */
    private fun isIllegalPayEnable():Boolean{
        when(_isIllegalPayEnable){
            -1->{
                //开关配置下是否生效ILLEGAL_PAY_VALIDATION
                CloudConfigImpl.getInstance().cloudConfig("IllegalPayValidation",
                    "", IllegalPayCallback())
                _isIllegalPayEnable = if (SharedPrefsHelper.getInstance().getBoolean(
                        "SP_KEY_ILLEGAL_PAY_VALIDATION",
                        false
                    )) 1 else 0

                return _isIllegalPayEnable != 0
            }
            else ->{
                return _isIllegalPayEnable == 1
            }
        }
    }
    /**
     * Returns true when the request is blocked. Plug-in mode is never blocked. Codes 7007, 7008,
     * 7027 and 7038 are blocked only when the current MSP version is below 2011213 and lower than
     * a version already recorded. Codes 7003 and 10004 fall through to record the version. For
     * example, 7003 seen at 2011000 records 2011000, and a later 7007 at 2010000 is blocked with
     * result code 1010.
     */
    private fun illegalPay(request: ApiRequest):Boolean{
        if (!isIllegalPayEnable()) {
            return false
        }
        // 使用插件模式不拦截
        if (getMode() == Mode.Plugin) {
            return false
        }
        val mspAppVersion = AppUtils.getMspAppVersionCode(PluginAppUtils.getCurApplication(mService));
        when (request.requestCode) {
            7003, 10004 -> {}
            7007, 7008, 7027, 7038 -> {
                if (mspAppVersion >= 2011213) {
                    return false
                }
                val isDef = (_mspVersion != -1 && (_mspVersion > mspAppVersion))
                if (isDef) {
                    // The blocked caller is sent an error result carrying its own request code and
                    // seq, so it still gets a reply.
                    ResultSender.getInstance().sendResult(
                        ApiResult().apply {
                            requestCode = request.requestCode
                            resultCode = 1010
                            resultMsg = "UNKNOWN_ERROR"
                            seq = request.seq
                        })

                }
                return isDef
            }
            else -> {
                return false
            }
        }
        // 记录目前见到的最高 msp 版本
        _mspVersion = when(_mspVersion){
            mspAppVersion-> _mspVersion
            -1-> mspAppVersion
            else ->{
                if (_mspVersion < mspAppVersion) mspAppVersion else _mspVersion
            }
        }
        return false
    }

    /**
     * 请求码 40008 不更新包名
     */
    private fun excludePkgUpdate(request: ApiRequest):Boolean {
        if (request.requestCode==40008){
            return true
        }
        return false
    }
    /**
     * Returns true when the plug-in can serve this request. That holds if the checker accepts the
     * request code, or for 40046 when the mapper assigns it to Plugin. For 50001, the business
     * code in the gameCenterSdkBuzCode param is checked instead, and a missing or non-numeric
     * value gives false.
     */
    private fun singleBizCodePluginInterceptor(context: Context,gameBizRequestBean: GameBizRequestBean?):Boolean{
        if (gameBizRequestBean==null){
            return false
        }
        val requestCode = gameBizRequestBean.apiRequest.requestCode
        val plugAvailable = PluginCompatChecker.isPluginAvailable(context, requestCode)
        if (plugAvailable) {
            return plugAvailable
        } else {
            if (40046 == requestCode && RequestModeMapper.getMode(40046) == Mode.Plugin
            ) {
                return true
            }
        }
        if (requestCode == 50001) {
            val params = MapCodec.decode(gameBizRequestBean.apiRequest.params) as? HashMap<*, *>
            if (params != null) {
                val gameCenterSdkBuzCode = params["gameCenterSdkBuzCode"] as? String
                if (gameCenterSdkBuzCode != null) {
                    return PluginCompatChecker
                        .isPluginAvailable(
                            context,
                            gameCenterSdkBuzCode.toIntOrNull() ?: return false
                        )
                }
            }
        }
        return false
    }

    /**
     * Mode settings are refreshed only for union business code 0, so other requests reuse the
     * previous setup. In release, routing is pre-initialized right away; otherwise the plug-in
     * mode key is applied first.
     */
    private fun initGameModelEnv(context: Service,gameBizRequestBean: GameBizRequestBean){
        if (gameBizRequestBean.unionBizCode==0){
            getServiceType(context)
            MspModeSelector.refreshMspModel(context)
            Logger.debug(TAG,"initGameModelEnv()  发布环境 pluginModelEnv = ${MspModeSelector.isMspModeEnabled()}" )
            if (UnionEnvUtils.isRelease()) {
                Logger.debug(TAG,"initGameModelEnv()  发布环境 pluginModelEnv = ${MspModeSelector.isMspModeEnabled()}" )
                preInitRouter(getMode(),gameBizRequestBean)
                return
            } else {
                if (!UnionEnvUtils.isRelease()) {
                    MspModeSelector.applyGamePluginModelKey(context)
                    preInitRouter(getMode(),gameBizRequestBean)
                }
            }
        }
        Logger.debug(TAG,"initGameModelEnv()  pluginModelEnv = ${MspModeSelector.isMspModeEnabled()}" )
    }

    /**
     * Stores the app's service_type meta-data integer, or 0 when there is no meta-data. A missing
     * package only prints the stack trace and leaves the stored type unchanged.
     */
    private fun getServiceType(context:Service){
        val application = PluginAppUtils.getCurApplication(context) ?: return
        val packageManager = application.packageManager ?: return
        try {
            val applicationInfo = packageManager.getApplicationInfo(
                application.packageName,
                PackageManager.GET_META_DATA
            )
            ScreenUtil.setServiceType(
                applicationInfo.metaData?.getInt("service_type") ?: 0
            )
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
    }

    private fun getModeImpl(): IGameMode {
        return getModeImpl(getMode())
    }

    private fun getModeImpl(mode: Mode): IGameMode {
        return when (mode) {
            Mode.Plugin -> GamePluginModeImpl.getInstance()
            Mode.MSP -> GameMspAppModeImpl.getInstance()
            Mode.Cloud -> CloudModeImpl.getInstance()
        }
    }

    /**
     * Cloud takes priority when the data channel reports a SERVER service type. Otherwise
     * MspModeSelector.isMspModeEnabled() being true gives Plugin, and false gives MSP.
     */
    fun getMode(): Mode {
        var mode: Mode = Mode.MSP
        if (GameDataChannel.getServiceType() == ServiceType.SERVER) {
            mode = Mode.Cloud
        } else if (MspModeSelector.isMspModeEnabled()) {
            mode = Mode.Plugin
        }
        Logger.debug(TAG, "getMode() = $mode")
        return mode
    }

    /**
     * ServiceLocator is initialized only for MSP or Cloud mode with union business code 0, using
     * the last service, which may be null.
     */
    private fun preInitRouter(mode: Mode, gameBizRequestBean: GameBizRequestBean) {
        if (mode != Mode.Plugin && gameBizRequestBean.unionBizCode == 0) {
            ServiceLocator.init(this.mService)
        }
    }
}
