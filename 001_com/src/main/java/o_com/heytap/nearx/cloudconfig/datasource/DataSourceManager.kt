/*
 * Manages cloud config data for one product. It copies hardcoded sources into local storage,
 * checks the configs already stored on disk, and asks a lazily built update logic to fetch newer
 * configs. Each hardcoded source is checked by LocalSourceCloudTask, then written by a database,
 * file or plugin-file task chosen by its config type, and the state listener is told what was
 * loaded. Update requests combine the caller's keys with the listener's checking list. Results
 * come back through onResult, which reports each loaded item to the update logic.
 */
package o_com.heytap.nearx.cloudconfig.datasource

import android.content.Context

import com.heytap.env.TestEnv

import java.util.concurrent.CopyOnWriteArrayList

import o_com.heytap.common.Logger
import o_com.heytap.nearx.cloudconfig.CloudConfigCtrl
import o_com.heytap.nearx.cloudconfig.api.AreaHost
import o_com.heytap.nearx.cloudconfig.api.Callback
import o_com.heytap.nearx.cloudconfig.api.IHardcodeSources
import o_com.heytap.nearx.cloudconfig.bean.ConfigData
import o_com.heytap.nearx.cloudconfig.bean.UpdateConfigItem
import o_com.heytap.nearx.cloudconfig.datasource.task.DatabaseHandleCloudTask
import o_com.heytap.nearx.cloudconfig.datasource.task.FileHandleCloudTask
import o_com.heytap.nearx.cloudconfig.datasource.task.LocalSourceCloudTask
import o_com.heytap.nearx.cloudconfig.datasource.task.LogicDispatcher
import o_com.heytap.nearx.cloudconfig.datasource.task.PluginFileHandlerCloudTask
import o_com.heytap.nearx.cloudconfig.device.MatchConditions
import o_com.heytap.nearx.cloudconfig.impl.CloudConfigStateListener
import o_com.heytap.nearx.cloudconfig.retry.DefaultRetryPolicy
import o_com.heytap.nearx.cloudconfig.retry.IRetryPolicy
import o_com.heytap.nearx.cloudconfig.stat.TaskStat
import o_com.heytap.nearx.cloudconfig.util.LogUtils
import o_com.heytap.nearx.net.ICloudHttpClient

/**
 * Built only through create. It also serves as the Callback and ILogic that the tasks and update
 * logic call back into.
 */
internal class DataSourceManager private constructor(
	/**
	 * Cloud config ctrl.
	 */
	private val controller: CloudConfigCtrl,
	/**
	 * Product id.
	 */
	private val productId: String,
	/**
	 * Sampling ratio passed to task statistics.
	 */
	private val sampleRatio: Int = 0,
	private val dirConfig: DirConfig,
	/**
	 * Match conditions.
	 */
	private val matchConditions: MatchConditions
) : Callback<ConfigData>, ILogic {

	companion object {
		internal fun create(
			controller: CloudConfigCtrl,
			productId: String,
			sampleRatio: Int = 0,
			dirConfig: DirConfig,
			matchConditions: MatchConditions
		): DataSourceManager {
			return DataSourceManager(controller, productId, sampleRatio, dirConfig, matchConditions)
		}
	}

	/**
	 * Holds the dimension last read from dirConfig or last set by changeConditions.
	 */
	private var dimen = 0

	internal fun matchConditionsMap() = matchConditions.toMap()

	internal fun changeConditions(dimen: Int) {
		// Reads the stored value first, so dirConfig is written only when the value changes:
		// stored 1 and passed 2 updates it to 2, while passed 1 writes nothing.
		this.dimen = dirConfig.dimen()

		if (this.dimen != dimen) {
			this.dimen = dimen
			dirConfig.updateDimen(dimen)
		}
	}


	internal val stateListener =
		CloudConfigStateListener(this, dirConfig, controller.logger)

	/**
	 * Null when no AreaHost component is registered. In that case checkUpdate returns false, and
	 * onResult and destroy do nothing. A missing HTTP client falls back to DEFAULT, and a missing
	 * retry policy falls back to DefaultRetryPolicy.
	 */
	private val configsLogic: ConfigsUpdateLogic? by lazy {
		val client = controller.getComponent(ICloudHttpClient::class.java)
			?: ICloudHttpClient.DEFAULT
		val areaHost = controller.getComponent(AreaHost::class.java)
		val retryPolicy = controller.getComponent(IRetryPolicy::class.java) ?: DefaultRetryPolicy()
		if (areaHost != null) ConfigsUpdateLogic(
			dirConfig,
			controller,
			stateListener,
			client,
			areaHost,
			retryPolicy,
			CheckUpdateRequest(
				client,
				controller,
				productId,
				matchConditions
			),
			signatureKey(),
			this
		) else null
	}


	private fun trace(configId: String) = stateListener.trace(configId)

	fun checkUpdate(context: Context, keyList: List<String>) =

		(keyList + stateListener.checkingList()).run {
			// An empty combined list returns false without touching configsLogic, so the lazy
			// value is not built. Otherwise distinct drops repeats: ["a"] plus ["a","b"] sends
			// ["a","b"].
			if (isEmpty()) {
				false
			} else {
				configsLogic?.requestUpdateConfigs(context, productId, distinct()) ?: false
			}
		}


	internal fun validateLocalConfigs(
		context: Context,
		localConfigs: List<IHardcodeSources>,
		defaultConfigs: List<String>,
		callback: (List<ConfigData>, () -> Unit) -> Unit
	) {
		// The listener learns of the default config ids before any hardcoded source is copied.
		stateListener.onConfigBuild(defaultConfigs)
		copyAssetsConfigs(context, localConfigs).apply {
			stateListener.onHardCodeLoaded(this)

			validateLocalConfigs().run {
				// The callback gets the validated list and a continuation that passes the same
				// list to onProcessFileList. The caller decides when to run it.
				callback(this) {
					stateListener.onProcessFileList(this@run)
				}
			}
		}
	}

	private fun copyAssetsConfigs(context: Context, hardcode: List<IHardcodeSources>) =
		CopyOnWriteArrayList<ConfigData>().apply {
			hardcode.forEach {
				// Each source is handled on its own. A failure is logged and reported to the
				// controller, and the loop moves on to the next source.
				try {
					LocalSourceCloudTask(dirConfig, it.sourceBytes().inputStream(), signatureKey(),
						::trace)
						.execute().apply {
							// Only valid items are written and added. An item whose config type is
							// not 1, 2 or 3 is still added to the result but is not written by any
							// task.
							if (isDataValid) {//校验结果成功
								updateConfig!!.run {
									when (configType) {
										1 -> {
											//处理到db
											print("Local unzip ConfigItem[${this@apply.updateConfig?.configId}] and copy to database dir: ${this@apply}", "Asset")
											DatabaseHandleCloudTask(dirConfig, this@apply, null).execute()
										}
										2 -> {
											//处理到file
											print("Local unzip ConfigItem[${this@apply.updateConfig?.configId}] and copy to file dir: ${this@apply}", "Asset")
											FileHandleCloudTask(dirConfig, this@apply, null).execute()
										}
										3 -> {
											//处理到zip file
											print("Local unzip ConfigItem[${this@apply.updateConfig?.configId}] and copy to ZipFile dir: ${this@apply}", "Asset")
											PluginFileHandlerCloudTask(dirConfig, this@apply, null).execute()
										}
									}

									add(this)
								}
							} else {
								print("Local ConfigItem[${updateConfig?.configId}] ,$this taskName:LocalSourceCloudTask checkFileFailed", "Asset")
							}
						}
				} catch (e: Exception) {
					print("copy default assetConfigs failed: $e", "Asset")
					controller.onUnexpectedException(e.message ?: "copy default assetConfigs failed: ", e)
				}
			}
		}

	/**
	 * Validates the local config files, merging duplicates; returns an empty list on failure.
	 */
	private fun validateLocalConfigs(): List<ConfigData> {
		print("start checkout local configFiles and do merge when duplicated.", "DataSource")
		// A failure in dirConfig returns an empty list after reporting the exception, so callers
		// always receive a list.
		return try {
			dirConfig.validateLocalConfigs()
		} catch (e: Exception) {
			print("checkUpdateRequest failed, reason is $e", "Request")
			controller.onUnexpectedException(e.message ?: "", e)
			CopyOnWriteArrayList<ConfigData>()
		}.apply {
			print("refresh local configs and newConfigList is $this", "DataSource")
		}
	}


	internal fun preloadIfConfigUnExists(context: Context, configId: String, networkEnable: Boolean = true) {
		// Acts only when there is no stored version (zero or less) and no running logic for this
		// id.
		if (dirConfig.configVersion(configId) <= 0 && !LogicDispatcher.instance.existRunningLogic(configId)
		) {
			if (networkEnable) {
				// Skips the request when updates come through the gateway and a product version is
				// already stored.
				if (controller.isGatewayUpdate && dirConfig.productVersion() != 0) {
					LogUtils.d("InitCheckUpdate", "本地存在配置并且已有网关，初始化不进行请求更新")
				} else {
					controller.innerForceUpdate(false, listOf(configId))
				}
			} else {
				// With the network off, the config is reported as failed with code -4 instead of
				// being requested.
				stateListener.onConfigLoadFailed(0,
					configId,
					-4,
					IllegalStateException("request configs failed [timeInterval or network Useless] when checking update.."))
			}
		}
	}


	internal fun onConfigBuild(configList: List<String>) {
		stateListener.onConfigBuild(configList)
	}

	/**
	 * Debuggable builds take the key from TestEnv, and other builds use the fixed string. The same
	 * key is passed to local source checks and to the update logic.
	 */
	private fun signatureKey() =
		if (controller.debuggable()) {
			TestEnv.cloudConfigSignatureKey()
		} else {
			"3059301306072a8648ce3d020106082a8648ce3d0301070342000458cb8f2f16eb356643b9bc7b7251091dc62d40bebe6daedc0572f93faaeeaa30d0972756dae4e181a450e195e3c41aecdafdcb9bfef9739427edeb5eec8d39da"
		}

	/**
	 * config_code, type and version are asserted non-null, so an item missing any of them throws
	 * here.
	 */
	override fun newStat(configItem: UpdateConfigItem): TaskStat {
		return TaskStat.newStat(
			sampleRatio,
			productId,
			configItem.config_code!!,
			configItem.type!!,
			configItem.version!!,
			matchConditions.package_name,
			matchConditions.toMap(),
			controller,
			stateListener
		) { print(it, "TASK") }
	}

	override fun recordCustomEvent(context: Context, categoryId: String, eventId: String, map: Map<String, String>) {
		controller.recordCustomEvent(context, categoryId, eventId, map)
	}

	override fun onUnexpectedException(msg: String, throwable: Throwable) {
		controller.onUnexpectedException(msg, throwable)
	}

	override fun onResult(result: ConfigData) {
		configsLogic?.callConfigItemLoaded(result.configId, result.configType, result.configVersion)
	}

	override fun onFailure(t: Throwable) {
		print("on config Data loaded failure: $t")
	}

	internal fun callOnConfigChecked(configId: String, configType: Int, version: Int) {
		controller.onConfigItemChecked(configType, configId, version)
	}


	@Synchronized
	internal fun callOnCheckFailed() {
		// Every id still in the checking list gets the same -4 failure.
		stateListener.checkingList().forEach {
			stateListener.onConfigLoadFailed(0,
				it,
				-4,
				IllegalStateException("request configs failed [timeInterval or network Useless] when checking update.."))
		}
	}

	internal fun destroy() {
		configsLogic?.clear()
	}

	private fun print(msg: Any, tag: String = "DataSource") {
		Logger.log(controller.logger, tag, msg.toString(), null, null, 12, null)
	}

}
