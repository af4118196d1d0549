/*
 * Builds, caches and runs one cloud configuration controller per build key. Builder.build either
 * reuses the live instance stored in ccMap, merging its settings into that instance, or constructs
 * a new one. For a new instance it registers the runtime components, registers parsers for the
 * default config classes and calls init, which runs cloudInit on an IO thread when called from the
 * main thread. Update checks pass through checkUpdate, then innerForceUpdate, then
 * dataCheckUpdate, which stamps lastCheckUpdateTime on success; with random-time requests enabled
 * they are instead deferred as a delayed message on a dedicated HandlerThread. Typed access goes
 * through ProxyManager proxies backed by EntityProvider instances cached per config id, with
 * converters and adapters picked by scanning ordered factory lists.
 */
package o_com.heytap.nearx.cloudconfig

import android.Manifest
import android.content.Context
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import java.lang.ref.WeakReference
import java.lang.reflect.Method
import java.lang.reflect.Type
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.max
import kotlin.math.min
import o_com.heytap.common.LogLevel
import o_com.heytap.common.Logger
import o_com.heytap.nearx.cloudconfig.anotation.AnnotationParser
import o_com.heytap.nearx.cloudconfig.api.AreaCode
import o_com.heytap.nearx.cloudconfig.api.AreaHost
import o_com.heytap.nearx.cloudconfig.api.ConfigParser
import o_com.heytap.nearx.cloudconfig.api.DefaultStatisticHandler
import o_com.heytap.nearx.cloudconfig.api.EntityAdapter
import o_com.heytap.nearx.cloudconfig.api.EntityConverter
import o_com.heytap.nearx.cloudconfig.api.EntityProvider
import o_com.heytap.nearx.cloudconfig.api.ExceptionHandler
import o_com.heytap.nearx.cloudconfig.api.ICloudConfig
import o_com.heytap.nearx.cloudconfig.api.ICloudConfigCtrl
import o_com.heytap.nearx.cloudconfig.api.IConfigStateListener
import o_com.heytap.nearx.cloudconfig.api.IHardcodeSources
import o_com.heytap.nearx.cloudconfig.api.StatisticHandler
import o_com.heytap.nearx.cloudconfig.basekit.sp.SPUtils
import o_com.heytap.nearx.cloudconfig.bean.ConfigTrace
import o_com.heytap.nearx.cloudconfig.bean.CoreEntity
import o_com.heytap.nearx.cloudconfig.bean.QueryBuilder
import o_com.heytap.nearx.cloudconfig.datasource.DataSourceManager
import o_com.heytap.nearx.cloudconfig.datasource.DirConfig
import o_com.heytap.nearx.cloudconfig.datasource.DiscreteTimeManager
import o_com.heytap.nearx.cloudconfig.device.ApkBuildInfo
import o_com.heytap.nearx.cloudconfig.device.BuildKey
import o_com.heytap.nearx.cloudconfig.device.DeviceInfo
import o_com.heytap.nearx.cloudconfig.device.MatchConditions
import o_com.heytap.nearx.cloudconfig.impl.EntitiesAdapterImpl
import o_com.heytap.nearx.cloudconfig.impl.EntityConverterImpl
import o_com.heytap.nearx.cloudconfig.impl.EntityDBProvider
import o_com.heytap.nearx.cloudconfig.impl.EntityFileProvider
import o_com.heytap.nearx.cloudconfig.impl.EntityPluginFileProvider
import o_com.heytap.nearx.cloudconfig.impl.FileServiceImpl
import o_com.heytap.nearx.cloudconfig.impl.FixedAreaCodeHost
import o_com.heytap.nearx.cloudconfig.observable.Scheduler
import o_com.heytap.nearx.cloudconfig.proxy.ParameterHandler
import o_com.heytap.nearx.cloudconfig.proxy.ProxyManager
import o_com.heytap.nearx.cloudconfig.receiver.NetStateChangeReceiver
import o_com.heytap.nearx.cloudconfig.retry.DefaultRetryPolicy
import o_com.heytap.nearx.cloudconfig.retry.IRetryPolicy
import o_com.heytap.nearx.cloudconfig.stat.TrackExceptionState
import o_com.heytap.nearx.cloudconfig.util.LogUtils
import o_com.heytap.nearx.cloudconfig.util.ProcessProperties
import o_com.heytap.nearx.cloudconfig.util.getStorageContext
import o_com.heytap.nearx.cloudconfig.util.isMainThread
import o_com.heytap.nearx.net.ICloudHttpClient
import o_com.heytap.nearx.net.INetworkCallback

/**
 * The constructor is private, so instances come only from Builder.build. statisticRatio arrives
 * already clamped by the Builder. matchConditions is a var whose regionCode can be changed later,
 * while matchConditiones is built by buildCustomParames and differs only in how the app field is
 * filled. The boolean flags drive cloudInit and innerForceUpdate: fireUntilFetched delays
 * isInitialized, networkChangeUpdateSwitch adds the connectivity receiver, isGatewayUpdate can
 * skip the first request, and enableRandomTimeRequest is handed to discreteTimeManager.
 */
class CloudConfigCtrl private constructor(
    val context: Context,
    private val apiEnv: Env,
    internal val logger: Logger,
    statisticRatio: Int, // [1,100]
    private val providerFactory: EntityProvider.Factory<*>,
    private val entityConverterFactory: EntityConverter.Factory,
    private val adapterFactories: MutableList<EntityAdapter.Factory>,
    private val localConfigs: MutableList<IHardcodeSources>,
    private val defaultConfigs: MutableList<Class<out Any>>,
    private val productId: String,
    configRootDir: String,
    private var matchConditions: MatchConditions,
    private val matchConditiones: MatchConditions,
    val fireUntilFetched: Boolean = false,
    val networkChangeUpdateSwitch: Boolean = false,
    processName: String,
    var isGatewayUpdate: Boolean = false,
    var enableRandomTimeRequest: Boolean = false
) :
    ICloudConfig, ICloudConfigCtrl {

    /**
     * Returns the same logger held in the property; mergeInstance uses it to swap in a new log
     * hook on a cached instance.
     */
    fun getLogger() = logger

    /**
     * Holds exactly one factory, so entityConverter succeeds only when
     * EntityConverterImpl.coreEntityFactory can handle the requested pair of types.
     */
    private val converterFactories = listOf(EntityConverterImpl.coreEntityFactory)
    /**
     * When true, checkUpdate skips both the network and the interval tests, and innerForceUpdate
     * skips the discrete-delay path and checks at once.
     */
    private var disableInterval: Boolean = false

    fun disableIntervalTime(disable: Boolean) {
        this.disableInterval = disable
    }

    companion object {
        /**
         * Shared by every Builder in the process. It holds one weak reference per BuildKey, so a
         * collected instance makes get() return null and build then creates a new one. destroy
         * removes the entries that point at this instance.
         */
        internal val ccMap: ConcurrentHashMap<BuildKey, WeakReference<CloudConfigCtrl>> by lazy {
            ConcurrentHashMap<BuildKey, WeakReference<CloudConfigCtrl>>()
        }
        /**
         * The only message code DispatchCallBack acts on; innerForceUpdate posts it and also tests
         * for it to detect a delayed check that is already queued.
         */
        const val CLOUD_HANDLER_WHAT_TAG: Int = 0x00000001
        /**
         * 2 * 60 * 1000 = 120000 ms. isMinCheckUpdateInterval enforces it on checkUpdate unless
         * the call is a retry.
         */
        const val MIN_UPDATE_INTERVAL = 2 * 60 * 1000 // The minimum interval to update the cloud configuration
        /**
         * Defaults to 90000 ms and is a mutable companion value, so Builder.setIntervalTime
         * changes it for every instance in the process. Only notifyProductUpdated checks it.
         */
        var MIN_REQUEST_INTERVAL_GATEWAY = 90 * 1000 // The minimum interval to request the cloud configuration
    }

    private val proxyManager = ProxyManager(this)

    /**
     * Per-instance registry behind regComponent and getComponent, keyed by the component's class.
     */
    private val runtimeComponents = NearXServiceManager()

    /**
     * Stays 0 until the first successful dataCheckUpdate, so the first interval test always
     * passes. Failed checks leave it unchanged and do not open a new waiting window.
     */
    private var lastCheckUpdateTime: Long = 0

    /**
     * One provider per config id. newEntityProvider fills it, onConfigItemChecked replaces an
     * entry whose provider class does not match the checked type, and destroy clears it.
     */
    private val configsCache = ConcurrentHashMap<String, EntityProvider<*>>()

    // key is configId , value is configType .
    private val configsCodeTypeCache = ConcurrentHashMap<String, Int>()

    /**
     * Properties initialize in declaration order, so dirConfig exists before dataSourceManager
     * below receives it.
     */
    private val dirConfig = DirConfig(context, apiEnv, productId, configRootDir, matchConditions, logger, networkChangeUpdateSwitch, processName, matchConditiones)

    /**
     * Receives this controller during construction, before init has run or any component has been
     * registered.
     */
    private val dataSourceManager: DataSourceManager =
        DataSourceManager.create(
            this,
            productId,
            statisticRatio,
            dirConfig, matchConditions
        )

    /**
     * Set inside the validateLocalConfigs callback in cloudInit. With fireUntilFetched it stays
     * false until the first update attempt returns or the device is found offline. Until it is
     * true, newEntityProvider and preloadIfConfigUnExists do not preload.
     */
    private val isInitialized = AtomicBoolean(false)

    /**
     * Created and registered only when networkChangeUpdateSwitch is on; destroy unregisters it
     * under the same condition.
     */
    private var mNetStateChangeReceiver: NetStateChangeReceiver? = null
    
    /**
     * innerForceUpdate replaces this thread with one named after productId and starts it when it
     * first creates mDelayHandler; destroy quits the thread and clears it.
     */
    private var discreteDelayThread: HandlerThread? = HandlerThread("discreteDelay-${System.currentTimeMillis()}")

    /**
     * Both keys are prefixed with productId so each product keeps its own interval parameters;
     * they are passed to discreteTimeManager.initProductTimeParams in cloudInit.
     */
    private val intervalParamsKey = "$productId-intervalParameter"
    private val lastCheckUpdateTimeKey = "$productId-lastCheckUpdateTime"

    /**
     * Decides, in innerForceUpdate, whether random-time requests are on, whether the request limit
     * allows a new one, and how many milliseconds to delay it.
     */
    internal val discreteTimeManager: DiscreteTimeManager = DiscreteTimeManager(this)

    /**
     * Flipped to true by the single caller that schedules a delayed check. While it stays true,
     * further calls only log that a task is still running.
     */
    internal var isTaskRunning = AtomicBoolean()

    /**
     * Created lazily by innerForceUpdate on the discrete-delay thread's looper and set back to
     * null by destroy when that thread is still alive.
     */
    private var mDelayHandler: Handler? = null

    /**
     * Runs on the discrete-delay thread. For CLOUD_HANDLER_WHAT_TAG it calls dataCheckUpdate
     * directly, so the delayed check passes none of the interval or network tests again. Any other
     * message is marked handled and otherwise ignored.
     */
    class DispatchCallBack constructor(
        private val configCtrl: CloudConfigCtrl
    ) : Handler.Callback {
        override fun handleMessage(msg: Message): Boolean {
            return when (msg.what) {
                CLOUD_HANDLER_WHAT_TAG -> {
                    // innerForceUpdate always stores the checkKeyList in obj, so this unchecked
                    // cast receives a List<String>.
                    val keyList = msg.obj as List<String>
                    configCtrl.dataCheckUpdate(keyList)
                    true
                }
                else -> {
                    true
                }
            }
        }
    }

    /**
     * needCompatibles and cloudInit may touch storage. On the main thread both are posted to
     * Scheduler.executeIO, so build can return before initialization ends; on any other thread
     * they run synchronously in that order.
     */
    private fun init() {
        if (isMainThread()) {
            Scheduler.executeIO {
                dirConfig.needCompatibles()
                LogUtils.d("CloudConfigCtrl"," running Main Thread")
                cloudInit()
            }
        } else {
            dirConfig.needCompatibles()
            LogUtils.d("CloudConfigCtrl","running IO Thread")
            cloudInit()
        }
    }

    private fun cloudInit() {
        // Runs before initProductTimeParams, which is handed the two preference keys derived from
        // productId.
        SPUtils.init(context,matchConditions.processName)
        discreteTimeManager.initProductTimeParams(enableRandomTimeRequest, intervalParamsKey, lastCheckUpdateTimeKey)
        // The AreaHost is attached before the first update request below is issued.
        getComponent(AreaHost::class.java)?.onAttach(this)

        // The receiver is created with this controller and dirConfig, and it reacts to
        // connectivity broadcasts for the lifetime of the instance until destroy.
        if (networkChangeUpdateSwitch) {
            val intentFilter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
            mNetStateChangeReceiver = NetStateChangeReceiver(this, dirConfig)
            // On API 33 and above the overload with an exported flag is required. Both branches
            // require senders to hold CHANGE_NETWORK_STATE and pass a null handler, so onReceive
            // runs on the main thread.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                //Android TIRAMISU (13) 要求动态注册指定exported
                context.registerReceiver(mNetStateChangeReceiver, intentFilter, Manifest.permission.CHANGE_NETWORK_STATE, null, Context.RECEIVER_EXPORTED)
            } else {
                context.registerReceiver(mNetStateChangeReceiver, intentFilter, Manifest.permission.CHANGE_NETWORK_STATE, null)
            }
        }

        //NEARX异常栈收集
        TrackExceptionState.registerExceptionCollector(context, "2.4.2.9")

        // The retry policy gets this controller, the context and the match conditions as a map
        // before any update check starts.
        getComponent(IRetryPolicy::class.java)?.attach(this@CloudConfigCtrl, context, matchConditions.toMap())

        // The default config classes are reduced to their config ids, the first element of
        // innerConfigInfo, which works because build registered their parsers before calling init.
        dataSourceManager.validateLocalConfigs(
            context,
            localConfigs,
            defaultConfigs.map { innerConfigInfo(it).first }
        ) {
                // The callback's first argument is ignored. onAsyncWriteFinished is invoked before
                // the network test, so local writes are reported before any update request starts.
                _, onAsyncWriteFinished ->
            if (!fireUntilFetched) {
                isInitialized.set(true)
            }
            onAsyncWriteFinished.invoke()
            if (isNetworkAvailable()) {
                // With gateway updates on, the first request is made only while
                // dirConfig.productVersion() is 0; otherwise the local configuration is used as
                // is.
                if (!isGatewayUpdate || dirConfig.productVersion() == 0){
                    logger.info("InitCheckUpdate", "初始化进行请求更新")
                    // When random-time requests are on, this call only schedules a delayed check
                    // and returns false, so callOnCheckFailed still runs below.
                    val force = innerForceUpdate(false)
                    // compareAndSet covers the fireUntilFetched case and has no effect when the
                    // flag is already true.
                    isInitialized.compareAndSet(false, true)
                    print("on ConfigInstance initialized , net checkUpdating ${if (force) "success" else "failed"}, and fireUntilFetched[${fireUntilFetched}]\n")
                    if (!force) {
                        dataSourceManager.callOnCheckFailed()
                    }
                }else{
                    logger.info("InitCheckUpdate", "本地存在配置并且已有网关，初始化不进行请求更新")
                }
            } else {
                // Offline start: the instance is marked initialized anyway and the check is
                // reported as failed.
                isInitialized.compareAndSet(false, true)
                dataSourceManager.callOnCheckFailed()
            }
        }
    }

    override fun productVersion(): Pair<String, Int> = Pair(productId, dirConfig.productVersion())

    /**
     * For productId "p" and configCode "c" this yields ("p_c", the stored version of "c").
     */
    override fun configCodeVersion(configCode: String): Pair<String, Int> = Pair("${productId}_$configCode", dirConfig.configVersion(configCode))

    /**
     * Locks on this, the same monitor as destroy and notifyConditionDimenChanged. An update runs
     * only when the network is up, more than MIN_REQUEST_INTERVAL_GATEWAY has passed since the
     * last successful check, and the announced version is newer. For example, with the default 90
     * s window and a last success 60 s ago, the notice is dropped with a warning.
     */
    @Synchronized
    override fun notifyProductUpdated(version: Int) {
        print("notify Update :productId " + productId + ", new version " + version)
        if (isNetworkAvailable() && isMinGatewayRequestInterval()) {
            if (version > dirConfig.productVersion()) {
                innerForceUpdate(false)
            }
        }
    }

    /**
     * Conditions change first, then checkUpdate runs under the same lock, still subject to the
     * 120000 ms interval.
     */
    override fun notifyConditionDimenChanged(dimen: Int) {
        synchronized(this) {
            dataSourceManager.changeConditions(dimen)
            checkUpdate()
        }
    }

    /**
     * The expression groups as (network && interval) || disableInterval, so disableInterval skips
     * the network test as well. A retry passes the interval test through its force flag but still
     * needs the network.
     */
    internal fun checkUpdate(retry: Boolean): Boolean {
        if (isNetworkAvailable() && isMinCheckUpdateInterval(retry) || disableInterval) {
            return innerForceUpdate(retry)
        }
        return false
    }

    override fun checkUpdate(): Boolean {
        return checkUpdate(false)
    }

    /**
     * Checks at once and returns the real result for a retry, for disableInterval, or when
     * random-time requests are off. Otherwise it may schedule a delayed check and always returns
     * false, because the check then runs later on the delay thread. The default key list is empty.
     */
    fun innerForceUpdate(
        retry: Boolean,
        checkKeyList: List<String> = CopyOnWriteArrayList()
    ):Boolean {
        if (retry || disableInterval) {
            return dataCheckUpdate(checkKeyList)
        } else {
            if (!discreteTimeManager.enableRandomTimeRequest()) {
                return dataCheckUpdate(checkKeyList)
            } else {
                if (!discreteTimeManager.isAllowRequestWithLimit()) {
                    return false
                } 
                
                // If the thread fails to start or has no looper, mDelayHandler stays null and the
                // next call tries to create it again.
                if (mDelayHandler == null) {
                    discreteDelayThread = HandlerThread("${productId}-discreteDelay")
                    discreteDelayThread?.start()
                    if (discreteDelayThread?.isAlive != true) {
                        return false
                    }
                    if (discreteDelayThread?.looper == null) {
                        return false
                    }
                    mDelayHandler = Handler(discreteDelayThread!!.looper, DispatchCallBack(this))
                }
                
                // A queued message means a delayed check is already pending, so this request is
                // dropped rather than queued twice.
                if (mDelayHandler!!.hasMessages(CLOUD_HANDLER_WHAT_TAG)) {
                    logger.info("Delay", "正在延迟期间，请稍后重试。")
                    return false
                }

                // Only the caller that wins the compareAndSet posts the message. The delay comes
                // from getDiscreteTime in milliseconds, and the key list travels in obj to
                // DispatchCallBack.
                if (isTaskRunning.compareAndSet(false, true)) {
                    mDelayHandler?.obtainMessage()?.apply {
                        what = CLOUD_HANDLER_WHAT_TAG
                        obj = checkKeyList
                        val delayTime = discreteTimeManager.getDiscreteTime()
                        mDelayHandler?.sendMessageDelayed(this, delayTime)
                    }
                } else {
                    logger.info("Delay", "当前有任务尚未完成，请稍后重试。")
                }
            }
        }
        return false
    }

    /**
     * build always registers an INetworkCallback, falling back to INetworkCallback.DEFAULT, so
     * false here normally comes from the callback itself.
     */
    fun isNetworkAvailable(): Boolean {
        val networkCallback: INetworkCallback? = getComponent(INetworkCallback::class.java)
        return networkCallback != null && networkCallback.isNetworkAvailable()
    }

    /**
     * Every update path ends here. Only a successful check updates lastCheckUpdateTime, which both
     * interval tests read.
     */
    private fun dataCheckUpdate(checkKeyList: List<String>) : Boolean{
        val checkUpdate = dataSourceManager.checkUpdate(context, checkKeyList)
        if (checkUpdate) {
            lastCheckUpdateTime = System.currentTimeMillis()
        }
        return checkUpdate
    }

    internal fun isInitialized(): Boolean = isInitialized.get()

    override fun debuggable(): Boolean = apiEnv.isDebug()

    /**
     * Returns 0 for an unknown code, the same value newEntityProvider treats as "type not set".
     */
    fun getConfigsCodeType(configCode: String): Int {
        return if (configsCodeTypeCache.containsKey(configCode)) {
            configsCodeTypeCache[configCode]!!
        } else 0
    }

    override fun <T> regComponent(clazz: Class<T>, impl: T) {
        runtimeComponents.registerService(clazz, impl)
    }

    /**
     * Returns null when nothing was registered for clazz; callers such as cloudInit use ?. and
     * then skip that step.
     */
    override fun <T> getComponent(clazz: Class<T>): T? {
        return runtimeComponents.getService(clazz)
    }

    /**
     * Builds a proxy without an explicit config id; ProxyManager resolves the id and type for
     * service itself.
     */
    override fun <T> create(service: Class<T>): T {
        return proxyManager.newProxy(service)
    }

    fun from(configCode: String): QueryBuilder {
        return QueryBuilder.from(this, configCode)
    }

    /**
     * With an empty configId the error is logged and registration is skipped, yet the type is
     * still cached and a proxy is still returned.
     */
    fun <T> create(service: Class<T>, configId: String, configType: Int = 0): T {
        if (configId.isNotEmpty()) {
            proxyManager.registerConfigInfo(service, configId, configType)
        } else {
            logger.error("Create","create方法中配置项config_code 参数没有设置，请检查设置...")
        }
        if (!configsCodeTypeCache.containsKey(configId)) {
            configsCodeTypeCache.put(configId, configType)
        }
        return proxyManager.newProxy(service, configId, configType)
    }

    /**
     * use {@see FileService}
     */
    @Deprecated(" use create(FileService::class.java)", replaceWith = ReplaceWith(" use create(FileService::class.java), this method will be remove on 2.4.0"))
    override fun fileService(): FileServiceImpl = proxyManager.fileService

    /**
     * Read from dataSourceManager, unlike getStatisticMap below, which reads matchConditions
     * directly.
     */
    override fun conditions(): Map<String, String> = dataSourceManager.matchConditionsMap()

    fun getStatisticMap(): Map<String, String>{
        return matchConditions.toMap()
    }
    
    fun regionCode(): String {
        return matchConditions.regionCode
    }

    /**
     * Mutates the matchConditions object in place; regionCode() reads the new value back.
     */
    fun updateRegionCode(code: String) {
        matchConditions.regionCode = code
    }

    /**
     * Returns the cached provider unless newEntity forces a rebuild. The trace's type is kept if
     * it is non-zero, otherwise it takes configType, and a configsCodeTypeCache entry overrides
     * both. For example, trace 0, argument 2 and cached 1 ends as 1. The new provider is watched
     * by the file service and replaces any cached entry.
     */
    internal fun newEntityProvider(moduleId: String, configType: Int, newEntity: Boolean = false): EntityProvider<*> {
        if (!newEntity) {
            configsCache[moduleId]?.let { return it }
        }
        val configTrace = trace(moduleId)
        if (configTrace.configType == 0) {
            configTrace.configType = configType
        }
        // Preloading is attempted only after initialization and only when the trace asks for it;
        // preloadIfConfigUnExists repeats the initialization test.
        if (isInitialized.get() && configTrace.needPreload()) {
            preloadIfConfigUnExists(moduleId)
        }
        if (configsCodeTypeCache.containsKey(moduleId)) {
            configTrace.configType = configsCodeTypeCache[moduleId]!!
        }
        logger.info("CloudConfig", "configTrace.configType : ${configTrace.configType}")
        val provider = providerFactory.newEntityProvider(context, configTrace)
        // The observer only logs. It reports the configType argument, which may differ from the
        // final configTrace.configType.
        configTrace.registerObserver { _ ->
            print("config $moduleId updated, configType $configType, provider ${provider.javaClass.simpleName}")
        }
        proxyManager.fileService.watch(provider)
        configsCache[moduleId] = provider
        return provider
    }

    internal fun <T> newEntityConverter(type: Type, annotations: Array<out Annotation>): EntityConverter<CoreEntity, T> {
        return entityConverterFactory.entityConverter(type, annotations, this)
    }

    internal fun <H> parseParamsHandler(method: Method, p: Int, paramType: Type, parameterAnnotations: Array<Annotation>, annotation: Annotation): ParameterHandler<H>? {
        return proxyManager.parseParamsHandler<H>(method, p, paramType, parameterAnnotations, annotation)
    }

    fun registerAnnotationParser(annotationParser: AnnotationParser) {
        proxyManager.registerAnnotationParser(annotationParser)
    }

    /**
     * A factory already in the list is ignored. An index at or past the end appends, and a
     * negative index is clamped to 0. For example, with two entries, index 5 appends at position 2
     * and index -1 inserts ahead of EntitiesAdapterImpl.FACTORY. Position matters because
     * nextEntityAdapter returns the first match.
     */
    fun appendEntityAdapter(index: Int, entityAdapterFactory: EntityAdapter.Factory) {
        if (adapterFactories.contains(entityAdapterFactory)) return
        if (index >= adapterFactories.size) {
            adapterFactories.add(entityAdapterFactory)
        } else {
            adapterFactories.add(Math.max(0, index), entityAdapterFactory)
        }
    }

    fun <In, Out> entityConverter(inType: Type, outType: Type): EntityConverter<In, Out> {
        return nextEntityConverter(null, inType, outType)
    }

    /**
     * indexOf(null) is -1, so a null skipPast starts the scan at 0; a factory found at i starts it
     * at i + 1. The first non-null converter wins. If none is found, an IllegalArgumentException
     * lists the skipped and tried factory class names.
     */
    private fun <In, Out> nextEntityConverter(skipPast: EntityConverter.ConverterFactory?, inType: Type, outType: Type): EntityConverter<In, Out> {
        val start = converterFactories.indexOf(skipPast) + 1
        for (i in start until converterFactories.size) {
            val result = converterFactories[i].createConverter(this, inType, outType)
            if (result != null) {
                return result as EntityConverter<In, Out>
            }
        }

        val builder: StringBuilder = StringBuilder("Could not locate converter from ")
                .append(inType)
                .append(" to ")
                .append(outType)
                .append(".\n")
        if (skipPast != null) {
            builder.append("  Skipped:")
            for (i in 0 until start) {
                builder.append("\n   * ").append(converterFactories[i].javaClass.name)
            }
            builder.append('\n')
        }
        builder.append("  Tried:")
        for (i in start until converterFactories.size) {
            builder.append("\n   * ").append(converterFactories[i].javaClass.name)
        }

        throw IllegalArgumentException(builder.toString())
    }

    fun entityAdapter(returnType: Type, annotations: Array<Annotation>): EntityAdapter<*, *> {
        return nextEntityAdapter(null, returnType, annotations)
    }

    /**
     * Same scan as nextEntityConverter over adapterFactories, with explicit null checks that throw
     * before the loop starts.
     */
    private fun nextEntityAdapter(skipPast: EntityAdapter.Factory?, returnType: Type?, annotations: Array<Annotation>?): EntityAdapter<*, *> {
        if (returnType == null) throw IllegalArgumentException("returnType == null")
        if (annotations == null) throw IllegalArgumentException("annotations == null")
        val start = adapterFactories.indexOf(skipPast) + 1
        for (i in start until adapterFactories.size) {
            val adapter = adapterFactories[i].get(returnType, annotations, this)
            if (adapter != null) {
                return adapter
            }
        }

        val builder = StringBuilder("Could not locate call adapter for ")
                .append(returnType)
                .append(".\n")
        if (skipPast != null) {
            builder.append("  Skipped:")
            for (i in 0 until start) {
                builder.append("\n   * ").append(adapterFactories[i].javaClass.name)
            }
            builder.append('\n')
        }
        builder.append("  Tried:")
        for (i in start until adapterFactories.size) {
            builder.append("\n   * ").append(adapterFactories[i].javaClass.name)
        }
        throw IllegalArgumentException(builder.toString())
    }

    /**
     * Traces come from the data source manager's state listener, the same object
     * configStateListener returns.
     */
    fun trace(configId: String): ConfigTrace {
        return dataSourceManager.stateListener.trace(configId)
    }

    fun configStateListener(): IConfigStateListener {
        return dataSourceManager.stateListener
    }

    /**
     * A null parser or ConfigParser.DEFAULT registers nothing; any other parser is registered for
     * every given class together with apiEnv and logger.
     */
    fun registerConfigParser(parser: ConfigParser? = null, vararg clazz: Class<*>) {
        parser?.let { config ->
            if (config != ConfigParser.DEFAULT) {
                proxyManager.registerConfigParser(config, apiEnv, logger, *clazz)
            }
        }
    }

    /**
     * Returns this so calls can be chained; the source is appended to the same list cloudInit
     * passed to validateLocalConfigs.
     */
    fun appendHardcodeSource(iSource : IHardcodeSources): CloudConfigCtrl {
        localConfigs.add(iSource)
        return this
    }

    /**
     * use <code>registerConfigParser</code> instead
     */
    @Deprecated(" use registerConfigParser", replaceWith = ReplaceWith(" use registerConfigParser"))
    fun registerModuleParser(parser: ConfigParser? = null, vararg clazz: Class<*>) {
        registerConfigParser(parser, *clazz)
    }

    /**
     * Returns the (config id, config type) pair that ProxyManager holds for service; callers here
     * use only the id.
     */
    fun innerConfigInfo(service: Class<*>): Pair<String, Int> {
        return proxyManager.configInfo(service)
    }

    /**
     * will not support anymore.
     */
    @Deprecated("this api will not support anymore", replaceWith = ReplaceWith("this api will not support anymore"))
    fun isModuleInitialized(service: Class<*>): Boolean {
        // Returns false when no provider is cached for the service's config id.
        return configsCache.get(innerConfigInfo(service).first)?.hasInit() ?: false
    }

    override fun recordCustomEvent(context: Context, categoryId: String, eventId: String, map: Map<String, String>) {
        // Forwards to the registered StatisticHandler with a fixed numeric id; build always
        // registers one, falling back to DefaultStatisticHandler.
        getComponent(StatisticHandler::class.java)?.recordCustomEvent(context, 20246, categoryId, eventId, map)
    }

    override fun onUnexpectedException(msg: String, throwable: Throwable) {
        // Does nothing when no ExceptionHandler was set on the Builder, since build registers one
        // only when it is provided.
        getComponent(ExceptionHandler::class.java)?.let {
            it.onUnexpectedException(msg, throwable)
        }
    }

    /**
     * Types 1, 2 and 3 correspond to the DB, file and plugin-file providers. When the cached
     * provider is not of that class, including when none is cached, a new provider is forced. For
     * example, an id cached as EntityFileProvider that is reported with type 1 gets a new
     * provider. Any other type is only logged.
     */
    override fun onConfigItemChecked(configType: Int, configId: String, version: Int) {
        print("onConfigChecked: NetWork configType:$configType, configId:$configId, version:$version", "ConfigState")
        when (configType) {
            1 -> {
                if (configsCache[configId] !is EntityDBProvider) {
                    newEntityProvider(configId, 1, true)
                }
            }
            2 -> {
                if (configsCache[configId] !is EntityFileProvider) {
                    newEntityProvider(configId, 2, true)
                }
            }
            3 -> {
                if (configsCache[configId] !is EntityPluginFileProvider){
                    newEntityProvider(configId, 3, true)
                }
            }
            else -> {
                print("NewWork excation configType：$configType,configId:$configId,version:$version", "ConfigCheck")
            }
        }
    }

    internal fun preloadIfConfigUnExists(configId: String) {
        if (!isInitialized.get()) {
            return
        }
        // Passes the current network state so the data source manager can decide how to preload.
        dataSourceManager.preloadIfConfigUnExists(context, configId, isNetworkAvailable())
    }

    /**
     * The delay thread is quit and both fields are cleared only when the thread is still alive;
     * pending delayed checks are removed in either case. Caches, proxies and data sources are
     * released next. The instance's ccMap entry is dropped, so a later build for the same key
     * creates a new instance.
     */
    @Synchronized
    override fun destroy() {
        if (mDelayHandler != null) {
            mDelayHandler?.removeMessages(CLOUD_HANDLER_WHAT_TAG)
            if (discreteDelayThread?.isAlive == true){
                discreteDelayThread?.quit()
                discreteDelayThread = null
                mDelayHandler = null
            }
        }
        configsCache.clear()
        proxyManager.clear()
        dataSourceManager.destroy()
        // Uses identity comparison, so only entries referring to this exact instance are removed.
        ccMap.entries.removeAll { it.value.get() === this }
        if (networkChangeUpdateSwitch && mNetStateChangeReceiver != null) {
            context.unregisterReceiver(mNetStateChangeReceiver!!)
            mNetStateChangeReceiver = null
        }
    }

    /**
     * Uses a strict comparison. With the default 90000 ms, a last success 100 s ago passes, and 60
     * s ago logs a warning and fails. The initial value of 0 always passes.
     */
    private fun isMinGatewayRequestInterval(): Boolean {
        val currentTime = System.currentTimeMillis()
        val interval = currentTime - lastCheckUpdateTime // Interval time since the last get Version time
        if (interval > MIN_REQUEST_INTERVAL_GATEWAY) {
            return true
        }
        error("you has already requested in last ${MIN_REQUEST_INTERVAL_GATEWAY / 1000} seconds [Gateway version checker] form Gateway", "Update($productId)")
        return false
    }

    /**
     * force skips the 120000 ms window entirely; otherwise the call fails with a warning until
     * more than two minutes have passed since the last successful check.
     */
    private fun isMinCheckUpdateInterval(force: Boolean): Boolean {
        val currentTime = System.currentTimeMillis()
        val interval = currentTime - lastCheckUpdateTime //上次拉取配置时间
        if (interval > MIN_UPDATE_INTERVAL || force) {
            return true
        }
        error("you has already requested in last ${MIN_UPDATE_INTERVAL / 1000} seconds from CheckUpdate", "Update($productId)")
        return false
    }

    /**
     * Called only from mergeInstance. A null or empty array does nothing. Otherwise the data
     * source manager learns the new config ids, and an update is requested under the same gateway
     * rule cloudInit uses.
     */
    private fun appendDefaultConfigs(cs: Array<out Class<*>>?) {
         cs ?: return
        if (cs.isNotEmpty()){
            dataSourceManager.onConfigBuild(cs.map {proxyManager.configInfo(it).first})
            if (!isGatewayUpdate || dirConfig.productVersion() == 0) {
                innerForceUpdate(false)
            }else{
                logger.info("InitCheckUpdate", "本地存在配置并且已有网关，初始化不进行请求更新")
            }
        }
    }

    private fun print(o: Any?, s: String = "CloudConfig") {
        logger.info(s, o.toString())
    }

    /**
     * Despite the name, both error overloads log at warn level, under tag "CloudConfig" unless
     * another tag is given.
     */
    private fun error(o: Any?,s: String = "CloudConfig") {
        logger.warn(s, o.toString())
    }

    private fun error(s: String) {
        logger.warn("CloudConfig", s)
    }

    /**
     * Collects settings, then build creates or reuses a controller. build locks only this Builder
     * instance; cross-builder sharing goes through ccMap.
     */
    class Builder {
        private var apiEnv: Env = Env.RELEASE
        private var areaCode: AreaCode = AreaCode.CN
        private var logLevel: LogLevel = LogLevel.LEVEL_ERROR
        private var logHooker: Logger.ILogHook? = null
        private var productId: String = ""
        private var configDir: String = ""
        private var networkChangeUpdateSwitch: Boolean = false
        private var assetConfigs: Array<out String>? = null
        private var localConfigs: MutableList<IHardcodeSources> = CopyOnWriteArrayList<IHardcodeSources>()
        private var defaultModule: Array<out Class<*>>? = null
        private var statisticRatio = 100
        private var configParser: ConfigParser = ConfigParser.DEFAULT
        private var dataProviderFactory: EntityProvider.Factory<*> = EntityProvider.DEFALUT
        private var entityConverterFactory: EntityConverter.Factory = EntityConverterImpl.DEFAULT
        /**
         * The list starts with EntitiesAdapterImpl.FACTORY, and addAdapterFactory appends after
         * it. build hands this same list object to the controller, so appendEntityAdapter later
         * changes it too.
         */
        private var entityAdaptFactories: MutableList<EntityAdapter.Factory> = CopyOnWriteArrayList<EntityAdapter.Factory>().apply {
            add(EntitiesAdapterImpl.FACTORY)
        }

        private var apkBuildInfo: ApkBuildInfo = ApkBuildInfo()
        private var httpClient: ICloudHttpClient = ICloudHttpClient.DEFAULT
        private var exceptionHandler: ExceptionHandler? = null
        private var statisticHandler: StatisticHandler? = null
        private var areaHost: AreaHost? = null
        private var networkCallback: INetworkCallback = INetworkCallback.DEFAULT
        private var mIRetryPolicy: IRetryPolicy? = null
        private var fireUntilFetched = false
        private var isGatewayUpdate = false
        /**
         * 0 means "not set": buildCustomParams then uses the installed version code instead.
         */
        private var version: Int = 0
        private var mProcessName = ""
        private var mAppName = ""
        private var enableRandomTimeRequest = false

        fun setVersion(version: Int): Builder {
            this.version = version
            return this
        }

        /**
         * A debug environment also raises the log level to verbose, so a logLevel call made
         * afterwards overrides that.
         */
        fun apiEnv(env: Env): Builder {
            this.apiEnv = env
            if (this.apiEnv.isDebug()) {
                logLevel(LogLevel.LEVEL_VERBOSE)
            }
            return this
        }

        fun logLevel(logLevel: LogLevel): Builder {
            this.logLevel = logLevel
            return this
        }

        fun logHook(hook: Logger.ILogHook): Builder {
            this.logHooker = hook
            return this
        }

        fun productId(productId: String): Builder {
            this.productId = productId
            return this
        }

        fun configDir(dir: String): Builder {
            this.configDir = dir
            return this
        }

        /**
         * Only the paths are stored here; build turns each one into a source that reads the asset
         * from the storage context.
         */
        fun localAssetConfigs(vararg localConfigs: String): Builder {
            this.assetConfigs = localConfigs
            return this
        }

        fun hardcodeConfigs(vararg configs: IHardcodeSources): Builder {
            this.localConfigs.addAll(configs)
            return this
        }

        fun areaCode(areaCode: AreaCode): Builder {
            this.areaCode = areaCode
            return this
        }

        fun areaHost(areaHost: AreaHost): Builder {
            this.areaHost = areaHost
            return this
        }

        /**
         * Replaces any AreaHost set earlier, and areaHost replaces this in turn; whichever is
         * called last wins.
         */
        fun configUpdateUrl(url: String): Builder {
            this.areaHost = FixedAreaCodeHost(url)
            return this
        }

        fun fireUntilFetched(): Builder {
            this.fireUntilFetched = true
            return this
        }

        fun setBuildInfo(params: ApkBuildInfo): Builder {
            this.apkBuildInfo = params
            return this
        }

        fun setProcessName(processName: String): Builder{
            this.mProcessName = processName
            return this
        }

        fun setAppName(appName: String): Builder{
            this.mAppName = appName
            return this
        }

        fun enableRandomTimeRequest(boolean: Boolean): Builder{
            this.enableRandomTimeRequest = boolean
            return this
        }

        fun setGatewayUpdate(): Builder {
            this.isGatewayUpdate = true
            return this
        }

        /**
         * Writes the companion value immediately, affecting every instance in the process, not
         * just the one this Builder produces. Seconds become milliseconds, so 30 becomes 30000.
         */
        fun setIntervalTime(time:Int ): Builder {
            MIN_REQUEST_INTERVAL_GATEWAY = time * 1000
            LogUtils.d("CloudConfigCtrl", "MIN_REQUEST_INTERVAL_GATEWAY is " + (MIN_REQUEST_INTERVAL_GATEWAY / 1000) + " seconds")
            return this
        }

        fun defaultConfigs(vararg clazz: Class<*>): Builder {
            this.defaultModule = clazz
            return this
        }

        /**
         * Besides storing the classes, keeps a non-null parser, which build registers for those
         * classes before init.
         */
        fun defaultConfigs(configParser: ConfigParser? = null, vararg clazz: Class<*>): Builder {
            this.defaultModule = clazz
            configParser?.also {
                this.configParser = it
            }
            return this
        }

        fun statisticHandler(handler: StatisticHandler): Builder {
            return statisticHandler(handler, 100)
        }

        fun entityProviderFactory(factory: EntityProvider.Factory<*>): Builder {
            this.dataProviderFactory = factory
            return this
        }

        fun convertFactory(factory: EntityConverter.Factory): Builder {
            this.entityConverterFactory = factory
            return this
        }

        fun addAdapterFactory(factory: EntityAdapter.Factory): Builder {
            this.entityAdaptFactories.add(factory)
            return this
        }

        fun setHttpClient(client: ICloudHttpClient): Builder {
            this.httpClient = client
            return this
        }

        fun exceptionHandler(exceptionHandler: ExceptionHandler): Builder {
            this.exceptionHandler = exceptionHandler
            return this
        }

        /**
         * @param ratio sample ratio, clamped to [1,100]
         */
        fun statisticHandler(statisticHandler: StatisticHandler, ratio: Int = 100): Builder {
            this.statisticHandler = statisticHandler
            // For example, 0 becomes 1, 50 stays 50 and 250 becomes 100.
            this.statisticRatio = min(max(1, ratio), 100)
            return this
        }

        fun networkCallback(networkCallback: INetworkCallback): Builder {
            this.networkCallback = networkCallback
            return this
        }

        fun executorService(executorService: ExecutorService): Builder {
            // Sets Scheduler's IO executor at once, before build, so init's background work runs
            // on it.
            Scheduler.ioExecutor(executorService)
            return this
        }

        fun setRetryPolicy(retryPolicy: IRetryPolicy): Builder {
            this.mIRetryPolicy = retryPolicy
            return this
        }
        
        fun setNetWorkChangeUpdate(): Builder {
            this.networkChangeUpdateSwitch = true
            return this
        }

        /**
         * The version comes from setVersion when it is positive, otherwise from the device. The
         * process name falls back to ProcessProperties and then to an empty string, and the app
         * falls back to the package name. region must be non-null and is trimmed and upper-cased
         * with the default locale. An empty brand becomes Build.BRAND, and adg keeps its last four
         * digits, so 1234567 becomes 4567. customParams is turned into a mutable map.
         */
        private fun buildCustomParams(info: ApkBuildInfo, context: Context): MatchConditions {
            val deviceInfo = DeviceInfo(context)
            val versionCodeBuilder = if (version > 0) {
                version
            } else {
                deviceInfo.getVersionCode()
            }
            val processNameBuilder = if (mProcessName.isNotEmpty()) {
                mProcessName
            } else {
                ProcessProperties.getProcessName(context) ?:""
            }
            val app = if (mAppName.isNotEmpty()) {
                mAppName
            } else {
                deviceInfo.getPackageName()
            }
            val region = info.region!!.trim().uppercase(Locale.getDefault())
            val channelId = info.channelId
            val brand = if (info.brand.isEmpty()) Build.BRAND else info.brand
            val olakey = info.buildNo
            val adg = info.adg
            val adgNew = adg % 10000
            val customParams = info.customParams.toMutableMap()
            return MatchConditions(processNameBuilder, region, app, versionCodeBuilder, olakey, channelId, brand, romVersion = deviceInfo.getRomVersion(), adg = adgNew, customParams = customParams)
        }

        /**
         * Same steps as buildCustomParams, except that app always comes from
         * deviceInfo.getAppName() and setAppName is ignored.
         */
        private fun buildCustomParames(info: ApkBuildInfo, context: Context): MatchConditions {
            val deviceInfo = DeviceInfo(context)
            val versionCodeBuilder = if (version > 0) {
                version
            } else {
                deviceInfo.getVersionCode()
            }
            val processNameBuilder = if (mProcessName.isNotEmpty()) {
                mProcessName
            } else {
                ProcessProperties.getProcessName(context) ?:""
            }
            val app = deviceInfo.getAppName()
            val region = info.region!!.trim().uppercase(Locale.getDefault())
            val channelId = info.channelId
            val brand = if (info.brand.isEmpty()) Build.BRAND else info.brand
            val olakey = info.buildNo
            val adg = info.adg
            val adgNew = adg % 10000
            val customParams = info.customParams.toMutableMap()
            return MatchConditions(processNameBuilder, region, app, versionCodeBuilder, olakey, channelId, brand, romVersion = deviceInfo.getRomVersion(), adg = adgNew, customParams = customParams)
        }

        /**
         * Fails fast on a blank product id. A live instance for the same build key is returned
         * after mergeInstance, so most new settings do not apply to it. Otherwise components are
         * registered before init because cloudInit reads AreaHost, IRetryPolicy and
         * INetworkCallback through getComponent. Default parsers are also registered before init,
         * since cloudInit resolves config ids through them.
         */
        @Synchronized
        fun build(context: Context): CloudConfigCtrl {

            if (productId.isBlank()) {
                throw IllegalArgumentException("ensure you have set correct product id before use configs!")
            }
            //获取存储上下文，如果系统具备存储上下文，优先使用存储上下文进行配置的读写。
            val storageContext = context.getStorageContext() ?: context
            val buildKey =  apkBuildInfo.buildKey(productId)
            val ret = ccMap[buildKey]?.get()
            if (ret != null) {
                mergeInstance(ret)
                return ret
            }

            if (areaHost == null) {
                // Without an explicit host, a debug environment uses its fixed test update URL and
                // any other environment uses the host for the configured area code.
                areaHost = if (apiEnv.isDebug()) {
                    FixedAreaCodeHost(apiEnv.testUpdateUrl())
                } else {
                    areaCode.areaHost()
                }
            }

            assetConfigs?.also {
                // Each asset is opened and read in full on every sourceBytes call, and use closes
                // the stream even when reading throws.
                localConfigs.addAll(it.map { path ->
                    // a hardcoded source read from the asset file at this path
                    object : IHardcodeSources {
                        override fun sourceBytes(): ByteArray =
                            storageContext.assets.open(path).use { input -> input.readBytes() }
                    }
                }.toMutableList())
            }

            // The logger tag embeds productId, so output from several products can be told apart.
            val logger = Logger(logLevel, "NearX.CloudConfig($productId)")
            logHooker?.also {
                logger.setLogHook(it)
            }
            LogUtils.attach(logger)
            // getStorageContext is applied a second time to the storage context, falling back to
            // it when that returns null.
            val instanceContext: Context = storageContext.getStorageContext() ?: storageContext
            val cloudInstance = CloudConfigCtrl(context = instanceContext
                    , apiEnv = apiEnv
                    , logger = logger
                    , statisticRatio = statisticRatio
                    , providerFactory = dataProviderFactory
                    , entityConverterFactory = entityConverterFactory
                    , adapterFactories = entityAdaptFactories
                    , localConfigs = localConfigs
                    , defaultConfigs = defaultModule?.toMutableList() ?: CopyOnWriteArrayList()
                    , productId = productId
                    , configRootDir = configDir
                    , matchConditions = buildCustomParams(apkBuildInfo, storageContext)
                    , matchConditiones = buildCustomParames(apkBuildInfo, storageContext)
                    , fireUntilFetched = fireUntilFetched
                    , networkChangeUpdateSwitch = networkChangeUpdateSwitch
                    , processName = mProcessName
                    , isGatewayUpdate = isGatewayUpdate
                    , enableRandomTimeRequest = enableRandomTimeRequest)

            // Statistics fall back to DefaultStatisticHandler and retries to DefaultRetryPolicy.
            // An ExceptionHandler is registered only when one was supplied.
            cloudInstance.regComponent(StatisticHandler::class.java, statisticHandler
                    ?: DefaultStatisticHandler(storageContext, logger))
            exceptionHandler?.apply {
                cloudInstance.regComponent(ExceptionHandler::class.java, this)
            }
            cloudInstance.regComponent(ICloudHttpClient::class.java, httpClient)
            // Non-null here because the block above assigns a host whenever none was set.
            cloudInstance.regComponent(AreaHost::class.java, areaHost!!)
            cloudInstance.regComponent(IRetryPolicy::class.java, mIRetryPolicy ?: DefaultRetryPolicy())
            cloudInstance.regComponent(INetworkCallback::class.java, networkCallback)

            //after CloudInstance created, then register default modules
            defaultModule?.apply {
                if (this.isNotEmpty()) {
                    cloudInstance.registerConfigParser(configParser, *this)
                }
            }
            // When build runs off the main thread, init finishes before the instance is cached
            // below; on the main thread it is still running in the background.
            cloudInstance.init()


            // Stored as a weak reference, so the cache alone does not keep the instance alive.
            ccMap[buildKey] = WeakReference(cloudInstance)
            return cloudInstance
        }

        // reuses the cached instance and reports settings that differ from it
        private fun mergeInstance(ctrl: CloudConfigCtrl) {
            // Setting differences only produce warnings; the cached instance keeps its original
            // env, components and factories. What does change: a log hook replaces the old one, a
            // non-default parser is registered for defaultModule, and appendDefaultConfigs may
            // start an update. The env is compared by enum ordinal.
            if (this.apiEnv.ordinal != ctrl.apiEnv.ordinal) {
                ctrl.error("you have set different apiEnv with same cloudInstance[$productId], current env is ${ctrl.apiEnv}")
            }

            // httpClient and networkCallback are always compared, even when left at their
            // defaults, so a cached instance built with a custom client warns for a Builder that
            // set none.
            if (httpClient != ctrl.getComponent(ICloudHttpClient::class.java)) {
                ctrl.error("you have reset httpClient with cloudInstance[$productId]")
            }

            // Optional handlers are compared only when this Builder actually set one.
            if (exceptionHandler != null) {
                if (exceptionHandler != ctrl.getComponent(ExceptionHandler::class.java)) {
                    ctrl.error("you have reset ExceptionHandler with cloudInstance[$productId]")
                }
            }

            if (statisticHandler != null){
                if (statisticHandler != ctrl.getComponent(StatisticHandler::class.java)){
                    ctrl.error("you have reset StatisticHandler with cloudInstance[$productId]")
                }
            }

            if (mIRetryPolicy != null){
                if (mIRetryPolicy != ctrl.getComponent(IRetryPolicy::class.java)){
                    ctrl.error("you have reset IRetryPolicy with cloudInstance[$productId]")
                }
            }

            if (networkCallback != ctrl.getComponent(INetworkCallback::class.java)){
                ctrl.error("you have reset INetworkCallback with cloudInstance[$productId]")
            }

            if (dataProviderFactory != ctrl.providerFactory) {
                ctrl.error("you have set different dataProviderFactory with same cloudInstance[$productId]..")
            }

            if (entityConverterFactory != ctrl.entityConverterFactory) {
                ctrl.error("you have set different entityConverterFactory with same cloudInstance[$productId]..")
            }

            // List equality is element by element, so the same factories in the same order count
            // as equal.
            if (entityAdaptFactories != ctrl.adapterFactories) {
                ctrl.error("you have set different entityAdaptFactories with same cloudInstance[$productId]..")
            }
            logHooker?.also {
                ctrl.getLogger().setLogHook(it)
            }
            if (configParser != ConfigParser.DEFAULT) {
                defaultModule?.let {
                    it.apply {
                        if (this.isNotEmpty()) {
                            ctrl.registerConfigParser(configParser, *this)
                        }
                    }
                }
            }
            // Registers any new default config ids with the cached instance and may trigger an
            // update request through innerForceUpdate.
            ctrl.appendDefaultConfigs(defaultModule)
            ctrl.getLogger().debug("CloudConfig", "use cached cloudConfig Instance...")
        }
    }

}
