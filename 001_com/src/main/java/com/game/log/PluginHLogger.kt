/*
 * HLog-backed logger that, on init, loads cached cloud log settings and builds a Settings object
 * from device identifiers and the mapped log level. It binds a Logger to those settings, then
 * retries any upload marked as pending. The level methods forward to the ISimpleLog taken from
 * that Logger, so they do nothing until init has run. reportUpload sends the logs from a recent
 * window, but only when the cloud config's switch is on. Fresh cloud config is fetched on each
 * init and only saved; it is read back from the cache on the next init.
 */
package com.game.log

import android.content.Context
import com.heytap.log.ISimpleLog
import com.heytap.log.Logger
import com.heytap.log.Settings
import com.heytap.log.i.c
import com.nearme.gamecenter.sdk.base.logger.DLogExtension
import com.nearme.gamecenter.sdk.base.logger.GameLogger
import com.nearme.gamecenter.sdk.base.logger.config.ReportReasonEntity
import com.nearme.gamecenter.sdk.base.logger.hlog.BaseHLogger
import com.nearme.gamecenter.sdk.framework.cloud.CloudConfigImpl
import com.nearme.gamecenter.sdk.framework.cloud.entity.PluginHLogConfig
import com.nearme.gamecenter.sdk.framework.cloud.requestConfig
import com.nearme.gamecenter.sdk.framework.utils.AppInfoSerializer

/**
 * 插件化HLog日志输出
 */
class PluginHLogger(private val context: Context) : BaseHLogger() {
    /**
     * Built in initHLog; reportUpload reads its values to fill the upload call and to get the
     * cloud config for the upload extra.
     */
    private var logger: Settings? = null

    private var sampleLogger: Logger? = null

    /**
     * Taken from sampleLogger after it is bound to logger; every level method writes through it,
     * so logging is silent while it is still null before init.
     */
    private var sampleDelegate: ISimpleLog? = null

    private var hasInitialized = false

    private val tag: String = "PluginHLogger"

    /**
     * The defaults stay until refreshCloudConfig parses a cached config; a null parse result
     * resets this to defaults.
     */
    private var pluginHLogConfig: PluginHLogConfig = PluginHLogConfig()

    private val mdpName: String = "talmerel_plugin"

    private val mdpAppId: String = "YOUR_MDP_APP_ID"

    private val mdpSecret: String = "YOUR_MDP_SECRET"


    override fun init(minLogLevel: Int, tagPrefix: String) {
        setTagPrefix(tagPrefix)
        initHLog(context, minLogLevel)
        // This is set only after initHLog returns, so an exception there leaves the logger
        // reported as uninitialized.
        hasInitialized = true
    }

    override fun isInitialized(): Boolean {
        return hasInitialized
    }

    /**
     * 初始化HLog
     */
    private fun initHLog(context: Context, level: Int) {
        // Must run first: the cached config it applies supplies fileLogLevel below and
        // reportUploadSwitch for the pending-upload check at the end.
        refreshCloudConfig(context)
        val ouid: String? = DeviceIdHelper.getOuid(context)
        val duid: String? = DeviceIdHelper.getDuid()
        val guid: String? = DeviceIdHelper.getGuid()
        val imei: String = DeviceIdHelper.getImei()
        val packageName = context.packageName
        GameLogger.logInfo(
            tag, "initHLog:: pkgName:" + packageName
                    + ",ouid:" + ouid + ",duid:" + duid + ",guid:" + guid + ",imei:" + imei
        )
        val openIdProvider: OpenIdProvider =
            OpenIdProvider(guid, ouid, duid)
        val dImeiProvider: Settings.c = Settings.c { imei }
        var consoleLogLevel = 2
        // Maps the incoming level down one step to the console level: 4 gives 3, 2 and
        // Int.MIN_VALUE give 1, and any unlisted value, such as 0 or 7, gives 6. The initial 2 is
        // always replaced.
        when (level) {
            Int.MIN_VALUE, 2 -> consoleLogLevel = 1
            3 -> consoleLogLevel = 2
            4 -> consoleLogLevel = 3
            5 -> consoleLogLevel = 4
            6 -> consoleLogLevel = 5
            else -> consoleLogLevel = 6
        }
        GameLogger.logInfo(
            tag,
            "initHLog:: consoleLogLevel:" + consoleLogLevel + ", fileLogLevel:" +
                    pluginHLogConfig.fileLogLevel + ",reportUploadSwitch:" + pluginHLogConfig.reportUploadSwitch
        )
        // The file level falls back to 3 when the cloud config leaves it null.
        logger = Settings.a_2(context, mdpName, mdpAppId, mdpSecret, dImeiProvider, openIdProvider)
            .b(consoleLogLevel).a(pluginHLogConfig.fileLogLevel ?: 3).a(true).a(packageName)
            .a(context)
        logger?.b(false)
        GameLogger.logInfo(
            tag, "logPath: cachePath:" + logger?.n() + ",filePath:" + logger?.o()
        )
        // The Logger is kept across repeated init calls and only rebound to the new Settings.
        if (sampleLogger == null) {
            sampleLogger = Logger()
        }
        sampleLogger?.a(logger)
        sampleDelegate = sampleLogger?.a()
        GameLogger.logInfo(tag, "after initHLog()")
        // Runs last because reportUpload needs the bound sampleLogger and the loaded config.
        checkNeedReportOnce(context)
    }

    /**
     * 检测是否需要补报上次日志
     */
    private fun checkNeedReportOnce(context: Context) {
        // There is nothing to do without a stored mark. The mark is cleared only when
        // reportUpload returns true, so a refused upload is retried on the next init.
        val entity = DLogExtension.needReportWhenNextInitial(context) ?: return
        // The pending upload covers the two hours before now.
        val uploadResult: Boolean = reportUpload(2, entity)
        if (uploadResult) {
            DLogExtension.clearReportMark(context)
        }
    }

    /**
     * 补报上次日志
     */
    override fun reportUpload(beforeHour: Int, reporterEntity: ReportReasonEntity): Boolean {
        // A null switch counts as off, so only an explicit true allows the upload.
        if (pluginHLogConfig.reportUploadSwitch != true) {
            info(tag, "reportUploadSwitch is false, cannot reportUpload()")
            return false
        }
        info(tag, "execute reportUpload() reportReason:$reporterEntity")
        val endTime: Long = System.currentTimeMillis()
        var hours: Int = beforeHour
        // Values below 1 are raised to 1, so the window is at least one hour; beforeHour 2 puts
        // startTime 7,200,000 ms before endTime.
        if (hours < 1) {
            hours = 1
        }
        val startTime = endTime - hours * 60 * 60 * 1000
        // The listener only logs the outcome and does not affect the return value. That value is
        // true whenever the switch is on, even when sampleLogger is null.
        sampleLogger?.a(object : c.n {
            override fun a() {
                info(tag, "onReporterSuccess")
            }

            override fun a(error: String) {
                info(tag, "onReporterFailed, $error")
            }
        })
        // The current time in milliseconds doubles as the report name.
        val reportName = endTime.toString()
        val cloudConfig = logger?.l()?.b()
        // The upload extra comes from the reason entity combined with logger's cloud config, which
        // may be null.
        val upLoadExtra = reporterEntity.getReportReason(cloudConfig)

        // Passes the window length (endTime - startTime) and the end time along with values read
        // from logger.
        sampleLogger?.a(
            logger?.h(),
            reportName, endTime - startTime, endTime, true, "", logger?.i(),
            upLoadExtra, logger?.j()
        )
        return true
    }

    /**
     * These five methods forward by level to sampleDelegate and are no-ops until initHLog has set
     * it.
     */
    override fun error(tag: String, msg: String) {
        sampleDelegate?.e(tag, msg)
    }

    override fun info(tag: String, msg: String) {
        sampleDelegate?.c(tag, msg)
    }

    override fun debug(tag: String, msg: String) {
        sampleDelegate?.b(tag, msg)
    }

    override fun verbose(tag: String, msg: String) {
        sampleDelegate?.a(tag, msg)
    }

    override fun warn(tag: String, msg: String) {
        sampleDelegate?.d(tag, msg)
    }

    /**
     * 加载和刷新云控日志配置
     */
    private fun refreshCloudConfig(context: Context) {
        val cacheConfigStr: String? = DLogExtension.loadCloudConfig(context)
        // With a cached string, the parsed config replaces the current one; without it the current
        // config stays as is.
        cacheConfigStr?.let {
            val cacheConfig = AppInfoSerializer.parse(cacheConfigStr, PluginHLogConfig::class.java)
                    as PluginHLogConfig?
            pluginHLogConfig = cacheConfig ?: PluginHLogConfig()
            GameLogger.logInfo(
                tag,
                "loadCloudConfig-> fileLogLevel:" + cacheConfig?.fileLogLevel + ",reportUploadSwitch:" +
                        cacheConfig?.reportUploadSwitch
            )
        } ?: run {
            GameLogger.logInfo(tag, "loadCloudConfig cache is null")
        }
        // The fetched string is only saved to the cache, not applied, so it takes effect at the
        // next refreshCloudConfig, which means the next init.
        CloudConfigImpl.getInstance().requestConfig(
            "PluginHLogConfig", "",
            onFinish = {
                GameLogger.logDebug(
                    tag,
                    "finish load PLUGIN_HLOG_CONFIG"
                )
            }, onTimeout = {
                GameLogger.logDebug(
                    tag,
                    "load config timeout:PLUGIN_HLOG_CONFIG "
                )
            }, onError = { t: Throwable? ->
                GameLogger.logError(tag, "PLUGIN_HLOG_CONFIG  load error..")
            }, onResult = { pluginHLogConfigStr: String? ->
                GameLogger.logDebug(
                    tag,
                    "PLUGIN_HLOG_CONFIG -> onResult:$pluginHLogConfigStr"
                )
                DLogExtension.saveCloudConfig(
                    context, pluginHLogConfigStr
                )
            })
    }
}
