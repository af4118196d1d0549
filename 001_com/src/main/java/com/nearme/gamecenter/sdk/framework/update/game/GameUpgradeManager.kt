/*
 * Checks whether a newer build of the running game is published, keeps what the server reports,
 * and later shows an upgrade dialog that sends the player to an app market. checkUpgrade first
 * needs a market package that is enabled and recent enough, or a market content provider that says
 * it supports postback. It then sends the package name and installed version code, and fetches a
 * download token when the reply has code "200" and a higher version code. Results live in
 * companion-object fields shared by every instance and are also saved to shared preferences, which
 * showUpgradeDialog reloads the first time it builds its dialog manager. The dialog's action calls
 * upgradeByMarket, which passes the token and the latest version code to the market.
 */
package com.nearme.gamecenter.sdk.framework.update.game

import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import com.nearme.game.sdk.common.handler.MainThreadHandler
import com.nearme.gamecenter.network.request.LaunchAndInstallRequest
import com.nearme.gamecenter.sdk.base.executor.TaskExecutor
import com.nearme.gamecenter.sdk.base.logger.GameLogger
import com.nearme.gamecenter.sdk.base.ui.activity.BaseActivity
import com.nearme.gamecenter.sdk.framework.callback.LauncherCallback
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil
import com.nearme.gamecenter.sdk.framework.network.GcSdkNetBizManager
import com.nearme.gamecenter.sdk.framework.network.NetCallback
import com.nearme.gamecenter.sdk.framework.oaps.GcLauncherManager
import com.nearme.gamecenter.sdk.framework.update.game.base.IDownloadStatus
import com.nearme.gamecenter.sdk.framework.update.game.dialog.AbsUpgradeDialog
import com.nearme.gamecenter.sdk.framework.update.game.request.MarketAppRespRequest
import com.nearme.gamecenter.sdk.framework.utils.ExceptionLogger
import com.nearme.gamecenter.sdk.framework.utils.SdkUtil
import com.nearme.gamecenter.sdk.framework.utils.SharedPrefsHelper
import com.oppo.game.sdk.domain.dto.resource.AppResp
import com.syterex.network.internal.NetWorkError

class GameUpgradeManager {
    val TAG = ""

    private val KEY_PKG_NAME = "pkgName"
    private val KEY_CODE = "code"

    private val MK_QUERY_METHOD_NAME = "querySingleDownloadStatus"
    /**
     * Values of "downloadStatus" that the market provider returns for this package;
     * queryDownloadStatus maps each one to an IDownloadStatus callback.
     */
    private val MK_DOWNLOAD_STATUS_NOT_READY = -1
    private val MK_DOWNLOAD_STATUS_STARTED = 0
    private val MK_DOWNLOAD_STATUS_INSTALLED = 6
    private val MK_DOWNLOAD_STATUS_COMPLETE = 9

    /**
     * 新版market版本
     */
    private val FORCE_UPGRADE_MK_VERSION = 100800
    /**
     * Passed to LaunchAndInstallRequest when asking for the download token.
     */
    private val FORCE_UPGRADE_TYPE = 2

    private var mDialogManager: GameUpgradeDialogManager? = null
    internal val dialogManager: GameUpgradeDialogManager? get() = mDialogManager

    /**
     * 检查更新的静默接口
     */
    fun checkUpgrade(context: Context) {
        // Any Throwable from the check, including one thrown by the content provider call, is
        // logged here and not passed to the caller.
        try {
            doCheckUpgrade(context)
        } catch (e: Throwable) {
            ExceptionLogger.logException(e)
        }
    }

    private fun doCheckUpgrade(context: Context) {
        // The provider query runs only when neither market package passes isMarketAvailable; the
        // check stops only if that query also reports no postback support.
        if (!isMarketAvailable(context, "com.oppo.market") && !isMarketAvailable(context, "com.heytap.market")) {
            // 软件商店不可用
            // 软件商店虽然可用，但如果不支持onpostback协议
            val contentResolver = context.contentResolver
            if (!mkSupportPostback(contentResolver)) {
                GameLogger.logWarn(TAG, "软件商店不可用或版本过低")
                return
            }
        }

        val pkgName = ScreenUtil.getGamePackageName()
        if (TextUtils.isEmpty(pkgName) || "" == pkgName) {
            GameLogger.logWarn(TAG, "")
            return
        }

        // A missing package or a zero or negative version code ends the check before any request
        // is sent.
        val versionCode = SdkUtil.getPackageVersionCode(context, pkgName)
        if (versionCode <= 0) {
            GameLogger.logWarn(TAG, "获取版本号异常")
            return
        }

        val request = MarketAppRespRequest(pkgName!!, versionCode.toString())

        //此处进行网络请求获取更新信息
        GcSdkNetBizManager.getInstance().sendRequest(request, object : NetCallback<AppResp> {
            override fun onResponse(resp: AppResp?) {
                if (resp == null) {
                    return
                }
                GameLogger.logDebug(TAG, "getResourceInfo onResponse = $resp  versionCode=$versionCode")
                // These writes go to companion fields, so every GameUpgradeManager instance sees
                // the latest response.
                upgradeType = resp.updateType
                latestVersion = resp.versionName ?: ""
                latestVersionCode = resp.versionCode
                // latestVersionEntry ends up with exactly two keys, which statisticsProps copies
                // for upgrade events.
                latestVersionEntry[LATEST_VERSION_KEY] = latestVersion
                latestVersionEntry[LOCAL_VERSION_KEY] = versionCode.toString()

                saveRespToLocal(resp)
                updateDesc = resp.updateDesc ?: ""
                // For example, a server version code of 105 against an installed 100 with code
                // "200" starts the token request; an equal version code does not.
                if ("200" == resp.code && resp.versionCode > versionCode) {
                    //需要更新   请求下载token
                    requestDownloadToken(pkgName)
                }
            }

            override fun onErrorResponse(netWorkError: NetWorkError) {
                GameLogger.logError(TAG, "GetMarketAppRespRequest error " + netWorkError.errorCode)
            }
        })

    }

    private fun saveRespToLocal(resp: AppResp) {
        try {
            // The saved values survive a restart; loadRespFromLocal reads back only the
            // description and update type.
            SharedPrefsHelper.getInstance().putInt(LATEST_VERSION_KEY, resp.versionCode)
            SharedPrefsHelper.getInstance().putString(UPDATE_DESC_KEY, resp.updateDesc)
            SharedPrefsHelper.getInstance().putInt(UPDATE_TYPE_KEY, resp.updateType)
        } catch (e: Throwable) {
            GameLogger.logDebug(TAG, "save appResp to local occur error: " + e.message)
        }

    }

    private fun loadRespFromLocal() {
        try {
            updateDesc = SharedPrefsHelper.getInstance().getString(UPDATE_DESC_KEY) ?: ""
            upgradeType = SharedPrefsHelper.getInstance().getInt(UPDATE_TYPE_KEY, 0)
        } catch (e: Throwable) {
            GameLogger.logDebug(TAG, "load appResp from local occur error: " + e.message)
        }

    }

    /**
     * 通过contentprovider方式判断市场是否支持onpostback方式返回
     */
    private fun mkSupportPostback(contentResolver: ContentResolver): Boolean {
        // Stays false when the provider returns no bundle, which makes doCheckUpgrade stop.
        var result = false
        val bundle = Bundle()
        bundle.putString("key", "value")
        val resBundle = contentResolver.call(Uri.parse("content://mk_ex"), "querySupportPostback", null, bundle)
        if (resBundle != null) {
            result = resBundle.getBoolean("isSupport")
        }
        return result
    }

    /**
     * 请求下载token
     */
    fun requestDownloadToken(pkgName: String) {
        // Set before the token reply arrives, so it is true even if the token request fails;
        // nothing in this file sets it back to false.
        needUpgrade = true
        val request = LaunchAndInstallRequest(pkgName, pkgName, FORCE_UPGRADE_TYPE)
        GcSdkNetBizManager.getInstance().sendRequest(request, object : NetCallback<String> {
            override fun onResponse(token: String?) {
                // A null token is stored as an empty string, so upgradeByMarket always has a
                // non-null token to pass.
                downloadToken = token ?: ""
                GameLogger.logDebug(TAG, "requestDownloadToken onResponse pkg=$pkgName")
            }

            override fun onErrorResponse(netWorkError: NetWorkError) {
                GameLogger.logError(TAG, "requestDownloadToken error pkg=$pkgName " + netWorkError.errorCode)
            }
        })
    }

    /**
     * 唤醒软件商店进行升级安装
     */
    fun upgradeByMarket(context: Context) {
        // When the caller is not an Activity, the current top activity from BaseActivity is used
        // to open the market.
        val activity: Activity?
        if (context is Activity) {
            activity = context
        } else {
            activity = BaseActivity.getTopActivity() as Activity?
        }
        GameLogger.logDebug(TAG, "updateByMarket --- pkg=" + ScreenUtil.getGamePackageName())

        // The token and version code used here come from the last successful checkUpgrade; if none
        // has finished, they are still an empty string and 0.
        GcLauncherManager.openAppDetailInMarket(activity, ScreenUtil.getGamePackageName(), "", downloadToken, object : LauncherCallback {
            override fun onSuccess() {
            }

            override fun onFailure() {
            }
        }, false, latestVersionCode.toString(), "")
    }

    /**
     * 显示更新dialog
     * @param context
     */
    fun showUpgradeDialog(context: BaseActivity) {
        // The manager is built once with the first activity passed in and reused afterwards; on
        // that first call the stored description and update type replace the in-memory values.
        if (mDialogManager == null) {
            mDialogManager = GameUpgradeDialogManager(context)
            loadRespFromLocal()
        }
        GameLogger.logDebug(TAG, "showUpgradeDialog type=$upgradeType")
        // A type still at the default means no response was ever received or stored, so the
        // activity closes without showing anything.
        if (upgradeType == AbsUpgradeDialog.UPGRADE_TYPE_DEFAULT) {
            // 未获取到接口返回的更新类型 关闭界面
            context.finish()
        } else {
            // A bound reference, so the dialog's button calls upgradeByMarket on this instance.
            val upgradeFunction = this::upgradeByMarket
            val handler: Handler = MainThreadHandler()
            // 根据软件商店中的下载状态在主线程显示对话框
            queryDownloadStatus(context, object : IDownloadStatus {
                override fun installComplete() {
                    handler.post { mDialogManager?.showUpgradeDialog(upgradeType, upgradeFunction, updateDesc) }
                }

                override fun taskNotReady() {
                    handler.post { mDialogManager?.showUpgradeDialog(upgradeType, upgradeFunction, updateDesc) }
                }

                override fun taskNotFound() {
                    handler.post { mDialogManager?.showUpgradeDialog(upgradeType, upgradeFunction, updateDesc) }
                }

                override fun taskInstalled() {
                    handler.post { mDialogManager?.showUpgradeDialog(upgradeType, upgradeFunction, updateDesc) }
                }

                override fun taskStarted() {
                    handler.post { mDialogManager?.showUpgradeDialog(upgradeType, upgradeFunction, updateDesc) }
                }
            })
        }
    }

    /**
     * 结束显示中的对话框
     */
    fun dismissAllVisibleDialogs() {
        if (mDialogManager != null) {
            mDialogManager!!.dismissAll()
        }
    }

    /**
     * Returns false if the package is missing, disabled, below FORCE_UPGRADE_MK_VERSION, or if any
     * lookup throws.
     */
    private fun isMarketAvailable(context: Context, pkgName: String): Boolean {
        var available = true
        try {
            //判断新版市场是否可用
            val info = context.packageManager.getPackageInfo(pkgName, PackageManager.GET_ACTIVITIES)
            // A null applicationInfo gives false, because only an explicit true passes.
            available = info.applicationInfo?.enabled == true
            val versionCode: Number
            // longVersionCode exists from API 28 on; older devices use the int versionCode.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                versionCode = info.longVersionCode
            } else {
                versionCode = info.versionCode
            }
            available = available && versionCode.toLong() >= FORCE_UPGRADE_MK_VERSION
        } catch (ex: Exception) {
            available = false
        }

        return available
    }

    /**
     * 查询是否有相关升级任务
     */
    private fun queryDownloadStatus(context: Context, callback: IDownloadStatus) {
        TaskExecutor.execute(Runnable {
            val bundle = Bundle()
            bundle.putString(KEY_PKG_NAME, ScreenUtil.getGamePackageName())
            val contentResolver = context.contentResolver
            val uri = Uri.parse("content://mk_ex")

            val resBundle = contentResolver.call(uri, MK_QUERY_METHOD_NAME, null, bundle)
            // A missing bundle or a code other than "200" counts as no upgrade task, and the
            // dialog is still shown through installComplete.
            if (isResponseInvalid(resBundle)) {
                //软件商店不存在相关升级任务
                callback.installComplete()
                return@Runnable
            }

            val status = resBundle?.getInt("downloadStatus")
            // A status outside these four values calls no callback, so no dialog appears for that
            // query.
            when (status) {
                MK_DOWNLOAD_STATUS_NOT_READY -> callback.taskNotReady()
                MK_DOWNLOAD_STATUS_STARTED -> callback.taskNotFound()
                MK_DOWNLOAD_STATUS_INSTALLED -> callback.taskInstalled()
                MK_DOWNLOAD_STATUS_COMPLETE -> callback.taskStarted()
            }
        })
    }

    private fun isResponseInvalid(bundle: Bundle?): Boolean {
        // Valid only when the bundle exists and its "code" string equals "200".
        return bundle == null || bundle.getString(KEY_CODE) != "200"
    }

    companion object {
        /** The upgrade type of a forced upgrade, as the dialogs know it. */
        fun forceUpgradeType(): Int = AbsUpgradeDialog.UPGRADE_TYPE_FORCE

        /** The properties every upgrade event carries: the latest and the installed version. */
        fun statisticsProps(): Map<String, String> = HashMap(latestVersionEntry)

        /**
         * Shared-preference keys; LATEST_VERSION_KEY is also a key in latestVersionEntry, where it
         * holds the version name instead of the version code.
         */
        val LATEST_VERSION_KEY = "latest_version"
        val LOCAL_VERSION_KEY = "local_version"
        val UPDATE_TYPE_KEY = "update_type"
        val UPDATE_DESC_KEY = "update_desc"

        /**
         * 升级的token
         */
        private var downloadToken: String = ""

        /**
         * Lets callers outside this class supply a token, with null stored as an empty string.
         */
        fun setDownloadToken(token: String?) {
            downloadToken = token ?: ""
        }
        /**
         * Filled by the check response with the latest version name and the installed version
         * code.
         */
        val latestVersionEntry = HashMap<String, String>()

        /**
         * 当前的更新方式
         */
        var upgradeType: Int = AbsUpgradeDialog.UPGRADE_TYPE_DEFAULT

        /**
         * 最新版本的版本名
         */
        private var latestVersion: String = ""

        /**
         * 更新描述
         */
        internal var updateDesc: String = ""

        var needUpgrade: Boolean = false

        /**
         * Set from the server response and sent to the market as a string by upgradeByMarket.
         */
        private var latestVersionCode: Int = 0
    }
}
