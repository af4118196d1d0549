/*
 * Checks a set of config codes against the server for newer versions, then downloads, deletes or
 * reports each returned item, and tells the state listener the outcome of each step.
 * requestUpdateConfigs moves the work onto an IO thread. There, doCheckUpdate claims the codes in
 * isCheckingModuleList, gets a response from checkUpdateRequest, validates it and passes the
 * returned items to loadAllUpdateSource. That method compares each server version with the local
 * version from dirConfig. For newer items it calls downloadConfig, which runs a network download
 * task and then a file, database or plugin task chosen by item type. networkChangeCodes collects
 * network states seen during failed downloads, and doCheckUpdate uses them to store a
 * network-change state and decide on a retry; loadingList, guarded by lock, holds codes from the
 * start of their download until callConfigItemLoaded removes them.
 */
package o_com.heytap.nearx.cloudconfig.datasource

import android.content.Context
import o_com.heytap.common.Logger
import o_com.heytap.nearx.cloudconfig.CloudConfigCtrl
import o_com.heytap.nearx.cloudconfig.api.AreaHost
import o_com.heytap.nearx.cloudconfig.api.IConfigStateListener
import o_com.heytap.nearx.cloudconfig.bean.CheckUpdateConfigItem
import o_com.heytap.nearx.cloudconfig.bean.CheckUpdateConfigResponse
import o_com.heytap.nearx.cloudconfig.bean.UpdateConfigItem
import o_com.heytap.nearx.cloudconfig.datasource.task.DatabaseHandleCloudTask
import o_com.heytap.nearx.cloudconfig.datasource.task.FileHandleCloudTask
import o_com.heytap.nearx.cloudconfig.datasource.task.NetSourceDownCloudTask
import o_com.heytap.nearx.cloudconfig.datasource.task.PluginFileHandlerCloudTask
import o_com.heytap.nearx.cloudconfig.datasource.task.SourceDownRet
import o_com.heytap.nearx.cloudconfig.device.DeviceInfo
import o_com.heytap.nearx.cloudconfig.observable.Scheduler
import o_com.heytap.nearx.cloudconfig.retry.IRetryPolicy
import o_com.heytap.nearx.net.ICloudHttpClient
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.atomic.AtomicBoolean

/**
 * @description：the logic for updateConfig or delete config
@param dirConfig dir path for this module
@param controller cloud config controller
@param stateListener state Listener
@param httpClient  HttpInstance, user customized or default implementation
@param areaHost   area host {@link AreaHost}
@param iRetryPolicy retry strategy for checkUpdate or downloadConfig
@param checkUpdateRequest  request http for checkUpdate API
@param signatureKey  signature key to verify data consists
@param iLogic   interface for this module , ILogic
 */
class ConfigsUpdateLogic(
    private val dirConfig: DirConfig,
    private val controller: CloudConfigCtrl,
    private val stateListener: IConfigStateListener,
    private val httpClient: ICloudHttpClient,
    private val areaHost: AreaHost,
    private val iRetryPolicy: IRetryPolicy,
    private val checkUpdateRequest: CheckUpdateRequest,
    private val signatureKey: String,
    private val iLogic: ILogic
) {
    /**
     * configCode list
     */
    private val loadingList: CopyOnWriteArrayList<String> = CopyOnWriteArrayList()
    /**
     * Empty array used only as a monitor, so that additions to loadingList in loadAllUpdateSource
     * and removals in callConfigItemLoaded do not interleave.
     */
    private val lock = ByteArray(0)
    /**
     * 检测的模块
     */
    private val isCheckingModuleList: CopyOnWriteArraySet<String?> = CopyOnWriteArraySet()
    /**
     * Taken once from the controller at construction; print and the direct logger.d calls both
     * write through it.
     */
    private val logger: Logger = controller.logger
    /**
     * 用于存储所有下载失败时的当前的网络状态
     */
    private val networkChangeCodes: CopyOnWriteArrayList<Int> = CopyOnWriteArrayList()

    /**
     * Get the config version by config code.
     */
    private fun configVersion(configCode: String): Int {
        // The local version read here is sent with each check request, and loadAllUpdateSource
        // compares it with the server version for every returned item.
        return dirConfig.configVersion(configCode)
    }

    /**
     * Check update configs by product id and config code list.
     * @param context Context
     * @param productId product id
     * @param keyList config code list
     * @return If the request will be handled.
     */
    fun requestUpdateConfigs(
        context: Context,
        productId: String,
        keyList: List<String>
    ): Boolean {
        // The check runs asynchronously, so the true returned below only means the request was
        // accepted, not that the check succeeded.
        Scheduler.executeIO {
            // Empty codes are dropped, and each remaining code is paired with its current local
            // version so the server can tell which ones are stale.
            val checkUpdateConfigs = keyList
                .filter { it.isNotEmpty() }
                .map { CheckUpdateConfigItem(it, configVersion(it)) }
            // With no update URL, no request is sent: the listener gets the current network type
            // and every item is reported failed, which also notifies the retry policy.
            if (areaHost.configUpdateUrl.isNullOrEmpty()) {
                stateListener.onNetStateChanged(DeviceInfo.getNetworkType(context))
                callOnItemLoadingFailed(checkUpdateConfigs)
            } else {
                doCheckUpdate(context, checkUpdateConfigs, productId)
            }
            // reset
            controller.isTaskRunning = AtomicBoolean(false)
        }
        // return true, means to handle check update.
        return true
    }

    /**
     * Use httpclient to check update product version by product id or call CheckUpdateRequest to request custom configuration update.
     * @param context Context
     * @param checkUpdateConfigs config id code list， need to update config code
     * @param productId product id ,apply for apis need it
     */
    private fun doCheckUpdate(context: Context, checkUpdateConfigs: List<CheckUpdateConfigItem>, productId: String) {
        //the config list which will be check
        try {
            var willCheckConfigs: List<CheckUpdateConfigItem>
            // Filtering and adding happen under one monitor, so two concurrent checks cannot both
            // claim the same code.
            synchronized(isCheckingModuleList) {
                //skip modules that are already being checked
                willCheckConfigs = checkUpdateConfigs.filter { !isCheckingModuleList.contains(it.config_code) }
                // Returns quietly when every code is already being checked; nothing was added, so
                // there is nothing to release.
                if (willCheckConfigs.isEmpty()) return
                // onConfigVersionChecking fires once for each code as it is claimed.
                isCheckingModuleList.addAll(willCheckConfigs.map {
                    stateListener.onConfigVersionChecking(it.config_code.toString())
                    it.config_code
                })
            }
            print("will checking $willCheckConfigs", "Request")
            //http中获取url更新配置
            val url = areaHost.configUpdateUrl
            // Builds the versioned path when the base lacks it; for example, base "X" with product
            // "p1" gives "X/v2/p1/checkUpdate", while a URL already containing "/v2/checkUpdate"
            // is used unchanged.
            val fullUrl = if (!url.contains("/v2/checkUpdate")) {
                url + "/v2/" + productId + "/checkUpdate"
            } else {
                url
            }
            //request http interface by CheckUpdateRequest to get the response
            val response = try {
                // Sends the claimed items with their local versions and the dimension data from
                // dirConfig.
                checkUpdateRequest.requestUpdateConfig(
                    fullUrl,
                    willCheckConfigs,
                    dirConfig.dimen()
                )
            } finally {
                //复原检测标志
                synchronized(isCheckingModuleList) {
                    // The codes are released as soon as the request returns or throws, before the response is
                    // validated, so later checks for them are accepted even when this one ends early.
                    isCheckingModuleList.removeAll(willCheckConfigs.map { it.config_code })
                }
            }
            //判断下发的moduleCode 是否都合法
            if (!checkResponseConfigCode(willCheckConfigs, response)) {
                // A requested code was missing from the response; checkResponseConfigCode has
                // already reported it, so this returns without involving the retry policy.
                return
            }
            //response data is error , need to notify client for data error
            if (response.error_code == null || response.error_code != 200) {
                // Any error_code other than 200, including a null one, fails the whole batch and
                // lets the retry policy schedule another check.
                print("request failed, errorCode is ${response.error_code}. please check network , request params or server response", "Request")
                callOnItemLoadingFailed(willCheckConfigs)
                return
            }
            val updateConfigList = response.item_list
            // An empty item list is still reported to each item and to the retry policy as a
            // failure, but a positive max product version is stored anyway.
            if (updateConfigList.isNullOrEmpty()) {
                print("config update list is empty, need not to pull new configs", "Request")
                callOnItemLoadingFailed(willCheckConfigs)
                //If the product-max-list field has a value, then we  obtain the max product version via the field.
                if (response.product_max_version != null && response.product_max_version!! > 0) {
                    val maxProductVersion = response.product_max_version!!
                    //也更新localVersion
                    dirConfig.updateProductVersion(maxProductVersion)
                }
                return
            }
            //maxProductVersion 有效时加载所有更新配置
            if ((response.product_max_version != null) && response.product_max_version!! > 0) {
                // Items are applied only when the response carries a positive max product version,
                // and that version is stored only after every load succeeds, so a failed batch is
                // checked again from the old product version.
                val maxProductVersion = response.product_max_version!!
                // Cleared first, so that only failures from this batch decide the network state
                // stored below.
                networkChangeCodes.clear()
                if (loadAllUpdateSource(context, updateConfigList, productId)) {
                    //设置新配置版本号
                    dirConfig.updateProductVersion(maxProductVersion)
                    // -1 is written after a fully successful load.
                    dirConfig.setNetWorkChangeState(-1)
                    iRetryPolicy.onRetrySuccess()
                } else {
                    //存储wifi状态
                    if (networkChangeCodes.contains(1)) {
                        // State 1 is stored when any failed download in this batch was recorded as
                        // a Wi-Fi case; otherwise state 0 is stored.
                        dirConfig.setNetWorkChangeState(1)
                    } else {
                        dirConfig.setNetWorkChangeState(0)
                    }
                    //网络变化状态为1且已开启网络变化设置时不重试，其他情况重新发起Request重试
                    if (dirConfig.getNetWorkChangeState() != 1 || !dirConfig.getNetWorkChangeSettingState()) {
                        // A retry is requested unless the state is 1 and the network-change
                        // setting is on; for example, state 0 always retries, and state 1 with the
                        // setting off also retries.
                        iRetryPolicy.onCheckUpdateFailed(System.currentTimeMillis().toString())
                    }
                }
                //清除其他条件配置信息
                dirConfig.clearOtherConditionsConfig()
            } else {
                // Reached when the max product version is null or not positive; only items with
                // version 0 or below are reported unavailable, and a null version throws into the
                // catch below.
                print("unavailable checkUpdate Request, maxVersion is 0", "Request")
                updateConfigList.filter { it.version!! <= 0 }
                    .forEach { updateConfigItem -> callOnItemUnavailable(updateConfigItem.config_code!!, updateConfigItem.type) }
            }
        } catch (e: Exception) {
            // Any exception from claiming, requesting or loading ends here and is passed to
            // iLogic; if the request had started, the finally block above has already released the
            // claimed codes.
            print("checkUpdateRequest failed, reason is $e", "Request")
            iLogic.onUnexpectedException(e.message ?: "", e)
        }

    }

    /**
     * Load all update configs.
     * @param context Context
     * @param updateConfigList config list need to update
     * @param productId product id
     */
    private fun loadAllUpdateSource(context: Context, updateConfigList: List<UpdateConfigItem>, productId: String): Boolean {
        //遍历更新结果，加载新配置
        var ret = true
        // Items are handled one after another on the calling thread, and a failure on one item
        // does not stop the loop.
        for (updateConfigItem in updateConfigList) {
            //server config version
            val configVersion = updateConfigItem.version ?: 0
            val configId = updateConfigItem.config_code!!
            val localVersion = configVersion(configId)
            // Positive versions, e.g. local 5 and server 5 is reported as existing; local 6 and
            // server 5 with type 3 is reported deleted or changed; local 6 and server 5 with
            // another type is reported existing; local 4 and server 5 is downloaded.
            if (configVersion > 0) {
                if (localVersion == configVersion) {
                    callOnItemExists(updateConfigItem)
                } else if (localVersion > configVersion && updateConfigItem.type != null && updateConfigItem.type == 3) {
                    callOnItemDeleteAndEmergence(updateConfigItem, localVersion)
                } else if (localVersion > configVersion) {//本地版本大于新版本，则直接按本地版本返回可用。
                    callOnItemExists(updateConfigItem)
                } else {
                    print("start download ConfigItem: $updateConfigItem", "Down[${updateConfigItem.config_code}]")
                    stateListener.onConfigNewVersion(updateConfigItem.type!!, updateConfigItem.config_code!!, configVersion)
                    // The code is added before the download starts and stays until
                    // callConfigItemLoaded removes it.
                    synchronized(lock) { loadingList.add(updateConfigItem.config_code!!) }
                    // The non-short-circuit and is used, so downloadConfig still runs for the
                    // remaining items after one has failed.
                    ret = ret and downloadConfig(context, updateConfigItem)
                }
            } else if (configVersion == -1) {// -1: 删除本地配置
                if (updateConfigItem.type != null && updateConfigItem.type == 3) {
                    // Type 3 items are never deleted here; the listener gets the delete-or-change
                    // report with the local version.
                    callOnItemDeleteAndEmergence(updateConfigItem, localVersion)
                } else {
                    val configId = updateConfigItem.config_code!!
                    val localConfigVersion = configVersion(configId)
                    // Resolves the file from the local version and the type; the server version -1
                    // is only a delete marker.
                    val filePath = dirConfig.filePath(configId, localConfigVersion, updateConfigItem.type!!)
                    val localFile = File(filePath)
                    if (localFile.exists()) {
                        dirConfig.clearConfig(configId, updateConfigItem.type!!, localFile)
                        print("start delete local ConfigItem: $localFile", "Clean")
                        // After clearConfig, the listener gets an update with version -1 and the
                        // removed file's path.
                        stateListener.onConfigUpdated(updateConfigItem.type!!, updateConfigItem.config_code!!, configVersion, localFile.path)
                    } else {
                        print("unavailable module was found $configId", "Clean")
                        // No local file exists, so the item is reported with the server version,
                        // which is -1 here.
                        callOnItemDeleteAndEmergence(updateConfigItem, configVersion)
                    }
                }
            } else if (configVersion == -2) {
                // Version -2 is reported as an unknown product or code, with failure code -2.
                callOnItemUnavailable(updateConfigItem.config_code!!, updateConfigItem.type)
            } else if (configVersion == 0) {
                val msg = "后台已停用配置，配置项code [${updateConfigItem.config_code!!}]，请检查对应配置项是否正确！！"
                logger.d("DataSource", msg)
                // Version 0 means the item is disabled on the server; a missing type is reported
                // as 0, and the failure code is -3.
                stateListener.onConfigLoadFailed(updateConfigItem.type
                        ?: 0, updateConfigItem.config_code!!, -3, IllegalArgumentException(msg))
            }
        }
        // The last-check time is stored under "<productId>-lastCheckUpdateTime" only when every
        // download in the batch succeeded; items that needed no download do not affect this.
        if (ret) {
            val sp = System.currentTimeMillis()
            controller.discreteTimeManager.updateLastCheckUpdateTimeWithSP("$productId-lastCheckUpdateTime", sp)
        }
        return ret
    }

    /**
     * Download config by http.
     * @param context Context
     * @param updateConfigItem config
     */
    private fun downloadConfig(
        context: Context,
        updateConfigItem: UpdateConfigItem
    ): Boolean {
        var isSuccess = true
        // The network type is read before the download so that the Wi-Fi-only rule can be checked.
        val networkType = DeviceInfo.getNetworkType(context)//启动下载任务前，记录当前网络状态
        // downStat gathers the task step, the errors and the success flag, and the finally block
        // relies on them.
        val downStat = iLogic.newStat(updateConfigItem)//iLogic 回调统计下载数据
        val tag = "Down[${updateConfigItem.config_code}]"
        print("检查网络状态: 当前为「${if (updateConfigItem.download_under_wifi == 1) "仅Wifi下载" else "有网络均可下载"}」", tag)
        //设置条件判断，wifi条件不符合，直接跳过
        if (updateConfigItem.download_under_wifi == 1 && updateConfigItem.download_under_wifi == 1
            && networkType != "WIFI"
        ) {
            // Recording 1 lets doCheckUpdate store state 1 and, when the network-change setting is
            // on, skip the retry; this early return happens before the try, so no statistics event
            // is recorded.
            networkChangeCodes.add(1)
            downStat.taskStep = -12
            stateListener.onConfigLoadFailed(
                    updateConfigItem.type!!,
                    updateConfigItem.config_code!!,
                    downStat.taskStep, IllegalStateException("当前设备网络类型 [$networkType] " +
                    "与下载配置项：${updateConfigItem.config_code} 设置网络类型 [WIFI] 不匹配 ,请检查当前设置网络...")
            )
            return false
        }
        try {
            //创建下载任务,并执行出结果
            val sourceDownRet: SourceDownRet =
                NetSourceDownCloudTask(dirConfig, httpClient, downStat, updateConfigItem, signatureKey, iRetryPolicy.retryTime.toInt()).execute()
            //下载回调如果完成则后续进入处理
            if (sourceDownRet.isDataValid) {
                print("配置项 [${sourceDownRet.updateConfig?.configId}]下载校验成功，文件目录为: ${sourceDownRet.tempConfigFile}", tag)
                // The item type chooses the handler: 2 goes to files, 1 to the database and 3 to
                // the plugin directory; any other type is only logged.
                when (updateConfigItem.type) {
                    2 -> {
                        print("解压配置项[${sourceDownRet.updateConfig?.configId}] 并存放至文件目录", tag)
                        FileHandleCloudTask(dirConfig, sourceDownRet, downStat).execute()
                    }
                    1 -> {
                        print("解压配置项[${sourceDownRet.updateConfig?.configId}] 并存放至 数据库", tag)
                        DatabaseHandleCloudTask(dirConfig, sourceDownRet, downStat).execute()
                    }
                    3 -> {
                        print("解压配置项[${sourceDownRet.updateConfig?.configId}] 存放至插件包目录", tag)
                        PluginFileHandlerCloudTask(dirConfig, sourceDownRet, downStat).execute()
                    }
                    else -> print("未知的配置项${sourceDownRet.updateConfig?.configId}]，解压失败", tag)
                }
            } else {
                // Invalid data is only logged here; whether the download counts as failed is
                // decided from downStat in the finally block.
                print("配置项 [${sourceDownRet.updateConfig?.configId}] 下载失败...", tag)
            }
        } catch (throwable: Throwable) {
            //记录异常信息
            downStat.onException(throwable)
            // The throwable goes into downStat, so the finally block sees a failure and reports
            // its message.
            isSuccess = false
        } finally {
            // Success is judged from downStat.isSuccess rather than from whether an exception was
            // thrown, so a task that marks failure without throwing still returns false.
            if (!downStat.isSuccess) {
                //单次配置项更新失败回调
                stateListener.onConfigLoadFailed(
                        updateConfigItem.type!!, updateConfigItem.config_code!!, downStat.taskStep,
                        IllegalStateException("下载失败异常配置项："
                                + updateConfigItem.config_code
                                + ", 错误信息 ：message-> "
                                + downStat.errorMessage)
                )
                //获取当前网络状态
                val currentNetworkType = DeviceInfo.getNetworkType(context)
                print("cloudConfig:[${updateConfigItem.config_code!!}].... 下载失败了,当前网络状态：$currentNetworkType", tag)
                // 0:表示无网络状态
                if (currentNetworkType == "UNKNOWN") {
                    // "UNKNOWN" is recorded as 0; only a Wi-Fi network combined with a Wi-Fi-only
                    // item records 1 below.
                    networkChangeCodes.add(0)
                }
                //1:表示当前Wifi状态
                if (currentNetworkType == "WIFI" && updateConfigItem.download_under_wifi == 1) {
                    networkChangeCodes.add(1)
                }
                isSuccess = false
            }
            // The statistics event is recorded for both successful and failed downloads, whenever
            // toMap returns a map.
            val params = downStat.toMap(context)
            if (null != params) {
                iLogic.recordCustomEvent(context, "10010", "10011", params)
            }
        }
        return isSuccess
    }

    /**
     * 某项configId对应的configType 在modules中没有适配
     */
    private fun callOnItemUnavailable(configCode: String, configType: Int?) {
        // Reports the code as an unknown product or config, with failure code -2 and type 0 when
        // no type is given.
        val msg = "非法的产品id 或 配置项code [$configCode]，请检查配置后台对应配置项是否正确！！"
        logger.d("DataSource", msg)
        stateListener.onConfigLoadFailed(configType
                ?: 0, configCode, -2, IllegalArgumentException(msg))
    }

    /**
     * 更新失败的module
     */
    private fun callOnItemLoadingFailed(subList: List<CheckUpdateConfigItem>) {
        // The retry policy is notified once per call, and then each item gets failure code -101
        // with type 0.
        iRetryPolicy.onCheckUpdateFailed(System.currentTimeMillis().toString())
        subList.forEach { updateConfigItem ->
            stateListener.onConfigLoadFailed(0, updateConfigItem.config_code!!,
                    -101, IllegalStateException("配置项 ："
                    + updateConfigItem.config_code
                    + " 请求检查更新出错.....")
            )
        }
    }

    /**
     * 更新的module已经存在
     */
    private fun callOnItemExists(updateConfigItem: UpdateConfigItem) {
        // An item whose local version already matches or is newer than the server's is reported
        // through the failure callback with code -5.
        stateListener.onConfigLoadFailed(updateConfigItem.type!!,
                updateConfigItem.config_code!!, -5,
                IllegalArgumentException("配置项已存在。"))
    }

    /**
     * 后台item被删除或者下发条件发生变更
     */
    private fun callOnItemDeleteAndEmergence(updateConfigItem: UpdateConfigItem, configVersion: Int) {
        // The message includes the version the caller passes in, which can be the local version or
        // the server's -1.
        val msg = "后台已删除停用配置或者下发条件发生变更，配置项code [${updateConfigItem.config_code!!}]，" + "配置项Version [${configVersion}]，" + "请检查对应配置项是否正确！！"
        stateListener.onConfigLoadFailed(updateConfigItem.type!!, updateConfigItem.config_code!!,
                -8, IllegalArgumentException(msg))
    }

    /**
     * 下载完成更新
     */
    fun callConfigItemLoaded(configId: String, configType: Int, version: Int) {
        // Removal runs under the same lock as the addition in loadAllUpdateSource.
        synchronized(lock) {
            if (loadingList.contains(configId)) loadingList.remove(configId)
        }
    }

    /**
     * reset
     */
    fun clear() {
        // Only the two code lists are reset; networkChangeCodes is left as it is.
        loadingList.clear()
        isCheckingModuleList.clear()
    }

    /**
     * Log entries use the "DataSource" tag unless a caller passes a step-specific tag.
     */
    private fun print(content: Any, tag: String = "DataSource") {
        logger.log(tag, content.toString())
    }

    /**
     * 判断下发的configCodeList 是否都符合标准
     */
    private fun checkResponseConfigCode(modules: List<CheckUpdateConfigItem>, modulesResponse: CheckUpdateConfigResponse): Boolean {
        val configCodeList = CopyOnWriteArrayList<String>()
        val itemList = modulesResponse.item_list
        // An empty item list passes here, and doCheckUpdate handles that case itself.
        if (itemList.isNullOrEmpty()) {
            return true
        }
        // A null code in the response throws here, and the exception ends in doCheckUpdate's
        // catch.
        itemList.forEach { configCodeList.add(it.config_code!!) }
        //请求的configCodeList 判断响应中是否包含
        modules.forEach { item ->
            if (!configCodeList.contains(item.config_code)) {
                // Stops at the first requested code missing from the response; for example, a
                // request for [a, b] with a response of [a] reports b with code -11 and returns
                // false.
                stateListener.onConfigLoadFailed(0, item.config_code!!,
                        -11,
                        IllegalStateException("response config_code:" + configCodeList +
                                " no match request config_code:" + item.config_code + ", response data:${modulesResponse.item_list}"))
                return false
            }
        }
        return true
    }

}
