/*
 * Keeps this process bound to a remote game IPC service, holding the remote interface and
 * registering a game callback on it. onCreate stores the service as context, looks up the plugin
 * process id and starts a bind. onServiceConnected links a death recipient, registers the callback
 * and reports the bind result. A disconnect or binder death sets connectStatus to 1 and calls
 * rerStartBindService, which posts retryRunnable to rebind on a growing delay until connected or
 * out of attempts. onDestroy unregisters and unbinds, then a second later either clears all state
 * or starts retries again, depending on the stored plugin process id.
 */
package com.nearme.game.assistant

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.Service
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Handler
import android.os.IBinder
import android.text.TextUtils
import com.gameservice.IGameCallback
import com.talmerel.base.bean.GameBizRequestBean
import com.nearme.game.config.Logger
import com.nearme.game.dispater.DispatcherGameMsgHandler
import com.nearme.game.ipc.GameIpcSender
import com.nearme.game.sdk.common.model.ApiRequest
import com.nearme.game.sdk.common.handler.MainThreadHandler
import com.nearme.game.service.ipc.mainprocess.MainProcessServiceHelper
import com.nearme.gamecenter.sdk.base.basic.SdkBasicUtil
import com.nearme.gamecenter.sdk.framework.utils.ActivityUtils
import com.nearme.gamecenter.sdk.framework.utils.PluginAppUtils
import com.nearme.gamecenter.sdk.framework.utils.ThrottleUtil

@SuppressLint("StaticFieldLeak")
object AssistantUnionManager {

	private const val TAG = "AssistantUnionManager"

	/**
	 * Null until onServiceConnected and again after resetAidlInterface; callers read it through
	 * getIGameInterface and must handle null.
	 */
	private var gameInterface: GameInterfaceAdapter? = null
	/**
	 * Kept so onDestroy unregisters the same instance that was registered.
	 */
	private var gameCallback: IGameCallback? = null
	/**
	 * Set true by onCreate and false on disconnect, death, restart or reset; notifyBindResult only
	 * sends while it is false.
	 */
	private var binding = false
	/**
	 * Lazy, so the Handler is created on first use rather than when the object loads.
	 */
	private val mainThreadHandlerLazy = lazy { MainThreadHandler() }
	@Volatile
	private var retryCount = 0
	/**
	 * Index retryCount gives the delay before the next attempt. For example, the first post waits
	 * 0 ms, then 3000 ms, then 8000 ms, which gives three binds at about 0, 3000 and 11000 ms.
	 */
	private val retrySpans = longArrayOf(0, 3000, 8000) // 每次重试的延迟时间
	private val retryLimit = retrySpans.size // 最多重试次数
	private var appContext: Context? = null

	// 连接状态
	var connectStatus = -1


	/**
	 * Each run binds once, counts the attempt and reschedules itself. It stops when the count
	 * reaches retryLimit or the service connects.
	 */
	private val retryRunnable = object : Runnable {
		@Synchronized
		override fun run() {
			if (canRetry()) {
				startBindService(appContext)
				retryCount++
				if (canRetry()) {
					mainThreadHandler
						.postDelayed(this, retrySpans[retryCount])
				}
			}
		}
	}

	/**
	 * Covers the remote process dying without onServiceDisconnected; it restarts retries the same
	 * way.
	 */
	private val deathRecipient = IBinder.DeathRecipient {
		Logger.log(TAG, "bind service death $gameInterface")
		binding = false
		connectStatus = 1
		rerStartBindService(appContext)
	}

	private val ipcServiceConnection = object : ServiceConnection {

		override fun onServiceConnected(name: ComponentName, service: IBinder) {
			// Drops pending retries and resets the counter so a later drop gets the full three
			// attempts.
			mainThreadHandler.removeCallbacks(retryRunnable)
			retryCount = 0
			connectStatus = 2
			gameInterface = GameInterfaceAdapter.Stub.asInterface(service)
			Logger.log(TAG, "bind service connect $gameInterface")
			if (appContext == null) {
				appContext = PluginAppUtils.getCurApplication()
			}

			// Empty string when no current application is available.
			val pkgName = PluginAppUtils.getCurApplication()?.packageName.orEmpty()

			try {
				service.linkToDeath(deathRecipient, 0)
				gameCallback = AssistantGameCallback(
					appContext,
					pkgName
				)
				Logger.info(TAG, "registerGameCallback:pkgName:$pkgName")
				gameInterface?.registerGameCallback(pkgName, gameCallback)
				Logger.info(TAG, "registerGameCallback success...")
			} catch (e: Throwable) {
				Logger.log(TAG, e)
			} finally {
				// In finally so the result is reported even when linkToDeath or registration
				// throws.
				notifyBindResult(pkgName)
			}

		}

		// In non-Plugin mode it sends request code 5 with an empty ApiRequest over GameIpcSender;
		// in Plugin mode it goes through MainProcessServiceHelper. If no context can be found, the
		// !! throws, and the exception is logged and nothing is sent.
		private fun notifyBindResult(pkgName: String) {
			try {
				if (!binding) {
					// 回传绑定结果
					val context = appContext ?: PluginAppUtils.getCurApplication()!!
					if (DispatcherGameMsgHandler.getMode() != DispatcherGameMsgHandler.Mode.Plugin) {
						val gameBizRequestBean = GameBizRequestBean(
							pkgName, 5, ApiRequest()
						)
						GameIpcSender.send(context, gameBizRequestBean)
					} else {
						MainProcessServiceHelper.sendBindResult()
					}
				}
			} catch (e: Exception) {
				Logger.log(TAG, e)
			}
		}

		override fun onServiceDisconnected(name: ComponentName) {
			Logger.log(TAG, "bind service disconnect...")
			binding = false
			connectStatus = 1
			try {
				if (checkInterfaceNotNull()) {
					gameInterface?.asBinder()?.unlinkToDeath(deathRecipient, 0)
				}
			} catch (e: Exception) {
				Logger.log(TAG, e)
			} finally {
				// In finally so retries start even if unlinking throws.
				rerStartBindService(appContext)
			}
		}
	}

	private val mainThreadHandler: Handler
		get() = mainThreadHandlerLazy.value

	private fun canRetry(): Boolean {
		// False while connected (status 2), so a late-running retry does not rebind a live
		// connection.
		return retryCount < retryLimit && connectStatus != 2
	}

	fun onCreate(service: Service) {
		Logger.log(TAG, "try bind service")
		// Set before the pid lookup and bind because both read appContext.
		appContext = service
		currentPluginPid = getPluginProcessId(appContext)
		startBindService(appContext)
		binding = true
	}

	fun onDestroy(service: Service) {
		Logger.log(TAG, "unbindService $gameInterface")
		try {
			if (checkInterfaceNotNull()) {
				val pkgName = PluginAppUtils.getCurApplication()?.packageName
				gameInterface?.unregisterGameCallback(pkgName, gameCallback)
			}
			service.unbindService(ipcServiceConnection)
		} catch (e: Exception) {
			Logger.log(TAG, e)
		} finally {
			// Always scheduled, even after an unbind failure.
			mainThreadHandler.postDelayed({ retryBindTask() }, 1000L)
		}
	}

	private fun retryBindTask() {
		// -1 means onCreate found no plugin process, so state is cleared instead of rebinding.
		if (currentPluginPid == -1) {
			// 重置AidlInterface
			resetAidlInterface()
		} else {
			// 重新绑定服务
			binding = false
			connectStatus = 1
			rerStartBindService(appContext)
		}
	}

	private fun checkInterfaceNotNull(): Boolean {
		val result: Boolean = gameInterface != null
		if (!result) {
			Logger.log(TAG, "mGameInterface is null")
		}
		return result
	}

	/**
	 * Does not reset retryCount, so once three attempts are used up the posted runnable does
	 * nothing until a connect or reset clears the count. It retries only when not throttled and
	 * the app is in the foreground.
	 */
	@Synchronized
	fun rerStartBindService(context: Context?) {
		try {
			// 需要判断app当前是否处于前台，只有前台才需要重试服务创建
			if (ThrottleUtil.shouldThrottle()) {
				return
			}
			val ctx = (if (context != null) context else PluginAppUtils.getCurApplication())!!
			Logger.info(TAG, "rerStartBindService:packageName:${ctx.packageName}")
			if (ActivityUtils.isForeground(ctx)) {
				Logger.info(TAG, "rerStartBindService foreground post...")
				mainThreadHandler.postDelayed(retryRunnable, retrySpans[0])
			}
		} catch (e: Exception) {
			Logger.log(TAG, e)
		}
	}

	@Synchronized
	private fun startBindService(context: Context?) {
		val ctx = context ?: PluginAppUtils.getCurApplication()
		val intent = Intent("talmerel.intent.action.GameIPCService")
		// The target package is chosen by the same OS version check that TransactionCodeFactory
		// uses. BIND_AUTO_CREATE starts the service if it is not running. A null context skips the
		// bind.
		if (SdkBasicUtil.isOsVersionAtLeast(22)) {
			intent.`package` = "com.oplus.games"
		} else {
			intent.`package` = "com.coloros.gamespaceui"
		}

		try {
			ctx?.bindService(intent, ipcServiceConnection, Context.BIND_AUTO_CREATE)
		} catch (e: Exception) {
			Logger.log(TAG, e)
		}
	}

	/**
	 * Stays -1 when no matching process is found.
	 */
	private var currentPluginPid = -1
	private fun resetAidlInterface() {
		mainThreadHandler.removeCallbacks(retryRunnable)
		retryCount = 0
		connectStatus = 1
		gameInterface = null
		gameCallback = null
		appContext = null
		binding = false
	}

	fun getIGameInterface(): GameInterfaceAdapter? {
		return gameInterface
	}


	/**
	 * Looks for a running process named "<packageName>:gcsdk"; if several match, the last one
	 * wins. It returns -1 when the manager, the process list or the match is missing, or when an
	 * exception is thrown.
	 */
	private fun getPluginProcessId(context: Context?): Int {
		var currentPluginProcessId = -1
		try {
			val contextOrApp = context ?: PluginAppUtils.getCurApplication()
			val manager: ActivityManager? =
				contextOrApp?.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
			manager?.let {
				val applicationInfo = manager.runningAppProcesses ?: return@let
				val packageName = context?.packageName
					?: PluginAppUtils.getCurApplication()?.packageName.orEmpty()
				for (info in applicationInfo) {
					// 插件进程名
					val s = "$packageName:gcsdk"
					if (TextUtils.equals(s, info.processName)) {
						currentPluginProcessId = info.pid
					}
				}
			}
		} catch (e: Exception) {
			Logger.log(TAG, e)
		}
		Logger.info(TAG, "getPluginProcessId() currentPluginProcessId=$currentPluginProcessId")
		return currentPluginProcessId
	}
}
