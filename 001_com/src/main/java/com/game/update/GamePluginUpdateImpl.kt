/*
 * Checks a server for a newer build of the game plugin and, when one is offered, downloads it,
 * verifies it and stages it for installation. checkUpdate reports the start, then requestUpdate
 * posts a JSON description of the installed plugin from a pool thread, and a successful response
 * flows through upgradeNewVersionPlugin and upgradePatch into the numbered download steps. A
 * download prefers a patch, which is merged with the existing package, and falls back to the full
 * package when merging fails or a merged file fails its MD5 or dex check. A verified file is
 * test-loaded with a DexClassLoader, then moved to the plugin update path. The retry counter, the
 * cached dialog and the upgrade flag are per-instance state shared by all of these calls.
 */
package com.game.update

import android.app.FragmentManager
import android.content.Context
import android.text.TextUtils
import android.view.View
import com.alibaba.fastjson.JSON
import com.heytap.whoops.domain.dto.UpgradeDto
import com.heytap.whoops.domain.dto.req.Apk
import com.heytap.whoops.domain.dto.req.UpgradeReq
import com.nearme.gamecenter.sdk.base.ResultCallback
import com.nearme.gamecenter.sdk.base.event.EventBus
import com.nearme.gamecenter.sdk.base.event.EventMessage
import com.nearme.gamecenter.sdk.base.logger.GameLogger
import com.nearme.gamecenter.sdk.base.utils.ThreadPoolManager
import com.nearme.gamecenter.sdk.framework.cloud.CloudConfigImpl
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil
import com.nearme.gamecenter.sdk.framework.interactive.UpdateAlertDialogInterface
import com.nearme.gamecenter.sdk.framework.interactive.update.IUpdate
import com.nearme.gamecenter.sdk.framework.network.GcSdkNetBizManager
import com.nearme.gamecenter.sdk.framework.params.ParamHolder
import com.belraren.ServiceLocator
import com.nearme.gamecenter.sdk.framework.staticstics.StatHelper
import com.nearme.gamecenter.sdk.framework.update.UpdateManager
import com.nearme.gamecenter.sdk.framework.update.bean.DownloadPkgInfo
import com.nearme.gamecenter.sdk.framework.update.download.task.DownloadListener
import com.nearme.gamecenter.sdk.framework.update.download.task.DownloadTask
import com.nearme.gamecenter.sdk.framework.update.patch.PatchUtils
import com.nearme.gamecenter.sdk.framework.update.trace.TraceStatReporter
import com.nearme.gamecenter.sdk.framework.utils.ExceptionLogger
import com.nearme.gamecenter.sdk.framework.utils.ResourceUtils
import com.nearme.gamecenter.sdk.framework.utils.SdkUtil
import com.nearme.plugin.framework.ApkFileParser
import com.nearme.plugin.framework.FileUtil
import com.nearme.plugin.framework.PathUtils
import com.nearme.plugin.framework.PluginFrameworkVersionSpUtils
import com.unioncommon.common.util.Md5Utils
import dalvik.system.DexClassLoader
import java.io.File
import java.io.IOException

/**
 * GC SDK 插件更新：上报当前插件版本，根据下发的升级信息下载并预安装新插件
 *
 */
class GamePluginUpdateImpl : IUpdate {
    /**
     * Created by the first showUpgradeAlertDialog call whose provider lookup succeeds, then
     * reused, so the click listener bound at that creation stays in effect for later calls.
     */
    private var mUpdateAlertDialog: UpdateAlertDialogInterface? = null

    //尝试更新次数，最多10次
    private var retry = 0

    //是否已预安装新版本插件
    private var sHasUpgrade = false

    /**
     * The app type goes into the request envelope; the category and plugin type go into the Apk
     * entry and are also what response entries must match, ignoring case, before they are acted
     * on.
     */
    companion object {
        private const val TAG = "GamePluginUpdateImpl"

        private const val UPGRADE_APP_TYPE = "game_sdk"
        private const val UPGRADE_CAT_TYPE = "plugin"
        private const val UPGRADE_PLUGIN_TYPE = "game_inlay"

    }

    override fun getUpgradeSwitch(): Boolean {
        return CloudConfigImpl.getInstance().getSwitchStateFromCache("ManualUpgradeSwitch", true)
    }

    /**
     * Becomes true only in preInstallSuccess, once a new plugin has been staged by this instance;
     * nothing in this class sets it back to false.
     */
    override fun hasUpgrade(): Boolean {
        return sHasUpgrade
    }

    override fun checkUpdate(context: Context?) {
        GameLogger.logInfo(TAG, "checkUpdate")
        // A null context skips everything, including the start report, and only logs.
        context?.let {
            val enabled = UpdateManager.isEnabled()
            // The start report goes out whether or not updating is enabled, with gstl "0" when
            // enabled and "1" when not; a disabled manager stops after it.
            onCheckStartMonitor(context, enabled)

            if (enabled) {
                val curVersion = SdkUtil.getSdkVersion(context)
                var versionName = ""
                try {
                    // The installed plugin's version name is read only for the debug log below; an
                    // IOException is logged, leaves it empty, and the request still goes ahead.
                    val installPath = PathUtils.getPluginInstallPath(context, ScreenUtil.pluginId)
                    GameLogger.logDebug(TAG, "installPath:$installPath,curVersion:$curVersion")
                    versionName = ApkFileParser.getVersionName(context, installPath)
                } catch (e: IOException) {
                    ExceptionLogger.logException(e)
                }
                GameLogger.logDebug(TAG, "checkupdate jarVersion = ${ScreenUtil.getJarVersion()} curVersion = $curVersion versionName = $versionName")
                // A success response is handed unchanged to upgradeNewVersionPlugin, which expects
                // a list of UpgradeDto; a failure message is only logged.
                requestUpdate(
                    context,
                    object : ResultCallback<Any, String> {
                        override fun onSuccess(response: Any) {
                            upgradeNewVersionPlugin(context, response)
                        }

                        override fun onFailure(arg: String?) {
                            logMessage(arg)
                        }

                        private fun logMessage(str: String?) {
                            GameLogger.logDebug(TAG, str)
                        }
                    }
                )
            }
        } ?: GameLogger.logInfo(TAG, "checkUpdate failed because context is null")
    }

    override fun requestUpdate(context: Context, callback: ResultCallback<Any, String>) {
        // Returns at once; building the request, hashing the service file and posting all run on
        // an executor thread.
        ThreadPoolManager.getExecutor().execute { realRequestUpdate(context, callback) }
    }

    override fun upgradePatch(context: Context, response: Any, isAutoDownload: Boolean) {
        // Unlike the list handled by upgradeNewVersionPlugin, this overload takes a single
        // UpgradeDto, and any other type throws ClassCastException here.
        val dto: UpgradeDto = response as UpgradeDto
        val patchDownloadUrl: String
        val patchSize: Long
        val md5: String
        val isPatch: Boolean
        md5 = dto.md5
        // A patch is used only when patchInfo exists with a non-empty URL; otherwise the patch
        // fields become empty and 0. The full URL and size are always carried so downloadComplete
        // can switch over: with patchSize 2000000 and size 9000000, step 2 fetches the
        // 2000000-byte patch first.
        if (dto.patchInfo != null && !TextUtils.isEmpty(dto.patchInfo.patchUrl)) {
            patchDownloadUrl = dto.patchInfo.patchUrl
            patchSize = dto.patchInfo.patchSize
            isPatch = true
        } else {
            patchDownloadUrl = ""
            patchSize = 0L
            isPatch = false
        }
        val downUrl: String = dto.downUrl
        val size = dto.size
        val verCode = dto.verCode
        val downloadPkgInfo =
            DownloadPkgInfo(patchDownloadUrl, patchSize, downUrl, size.toLong(), isPatch)
        // Reported before the download starts; step 2 may still refuse it because of the retry cap
        // or an empty URL.
        StatHelper.reportLaunchExit(context, true, "request success and need upgrade::download")
        download(
            context, downloadPkgInfo, verCode, md5,
            dto.versionId, dto.releaseId, isAutoDownload
        )
    }

    override fun getUpgradeInfo(context: Context?, response: Any?): Any? {
        // A response that is not a List yields null, as does an empty one.
        val upgradeDtoList: List<UpgradeDto>? = response as? List<UpgradeDto>
        if (upgradeDtoList.isNullOrEmpty()) {
            return null
        }
        var dtoReturn: UpgradeDto? = null
        // The first qualifying entry wins: category and plugin type must match, and verCode must
        // exceed the running SDK version. With the SDK at 300 and entries of 300 then 310, the 310
        // entry is returned. A null context lets no entry match, so null comes back.
        for (dto in upgradeDtoList) {
            val isUpdateSdk = (UPGRADE_CAT_TYPE.equals(dto.catType, ignoreCase = true)
                    && UPGRADE_PLUGIN_TYPE.equals(dto.pluginType, ignoreCase = true))
            if (isUpdateSdk && context != null && SdkUtil.getSdkVersion(context) < dto.verCode) {
                dtoReturn = dto
                break
            }
        }
        return dtoReturn
    }

    override fun showUpgradeAlertDialog(fm: FragmentManager?, ml: View.OnClickListener?) {
        GameLogger.logInfo(TAG, "showUpgradeAlertDialog(plugin): action!")
        // Nothing is shown unless both the fragment manager and the listener are present.
        if (fm != null && ml != null) {
            val upgradeProvider =
                ServiceLocator.getService<UpdateAlertDialogInterface>(UpdateAlertDialogInterface::class.java)
            // The provider is looked up on every call, but a dialog is built only while none is
            // cached; if the lookup or newInstance yields null, the field stays null and the next
            // call tries again.
            if (mUpdateAlertDialog == null) {
                mUpdateAlertDialog = upgradeProvider?.newInstance()?.setCommitCallback(ml)
            }
            mUpdateAlertDialog?.show(fm, "upgrade_dialog")
        }
    }

    private fun onCheckStartMonitor(context: Context, isSuccess: Boolean) {
        val paramHolder = ParamHolder()
        paramHolder.putParam("gstl", if (isSuccess) "0" else "1")
        TraceStatReporter.getInstance().reportRequestStart(context, paramHolder)
    }

    private fun realRequestUpdate(context: Context, callback: ResultCallback<Any, String>) {
        // The request carries exactly one Apk entry for the installed plugin: the jar version as
        // supporter, the running SDK version, and the MD5 of the file at PatchUtils.getServiceDir.
        val apks: MutableList<Apk> = ArrayList()
        val apk = Apk()
        apk.catType = UPGRADE_CAT_TYPE
        apk.pluginType = UPGRADE_PLUGIN_TYPE
        apk.supporter = ScreenUtil.getJarVersion()
        apk.verCode = SdkUtil.getSdkVersion(context)
        apk.md5 = Md5Utils.getFileMd5(PatchUtils.getServiceDir(context))
        apks.add(apk)
        val upgradeReq = UpgradeReq()
        upgradeReq.appType = UPGRADE_APP_TYPE
        upgradeReq.apks = apks
        // The request is serialized with fastjson; UpdateResponseListener receives both the
        // context and the callback.
        GcSdkNetBizManager.getInstance()
            .postJson(JSON.toJSONString(upgradeReq), UpdateResponseListener(context, callback))
    }

    private fun upgradeNewVersionPlugin(context: Context, response: Any?) {
        val dtos: List<UpgradeDto>? = response as? List<UpgradeDto>
        // A null, non-list or empty response counts as no update: the manager is reset, the
        // request end is reported as "noUpdate" with a true flag, and running is reported.
        if (dtos.isNullOrEmpty()) {
            UpdateManager.reset()
            TraceStatReporter.getInstance()
                .reportRequestEnd(context, ParamHolder(true, "noUpdate"))
            TraceStatReporter.getInstance().reportRunning(context)
        } else {
            // Every entry is tried, not only the first, so two qualifying entries start two
            // downloads that share the retry counter.
            for (dto in dtos) {
                upgradePatch(dto, context)
            }
        }
    }

    private fun upgradePatch(dto: UpgradeDto, context: Context) {
        val isUpdateSdk = UPGRADE_CAT_TYPE.equals(dto.catType, ignoreCase = true)
                && UPGRADE_PLUGIN_TYPE.equals(dto.pluginType, ignoreCase = true)
        // Same filter as getUpgradeInfo; downloads started this way always pass isAutoDownload
        // true, so preInstallSuccess posts no red-dot event for them.
        if (isUpdateSdk && SdkUtil.getSdkVersion(context) < dto.verCode) {
            upgradePatch(context, dto, true)
        } else {
            GameLogger.logDebug(TAG, "update cat type error")
        }
    }

    //步骤1 下载apk，保存到应用私有更新目录
    private fun download(
        context: Context, downloadPkgInfo: DownloadPkgInfo?,
        verCode: Int, md5: String, versionId: Int,
        releaseId: Int, isAutoDownload: Boolean
    ) {
        // Each call builds a new file name in the app-private "update" directory: verCode 310
        // gives <updateDir>/sdk_310_<millis>.zip, so repeated attempts write to different files.
        val savePath = getAppPrivateUpdateDir(context) +
                File.separator + "sdk_" + verCode + "_" + System.currentTimeMillis() + ".zip"
        download(
            context,
            downloadPkgInfo, savePath, verCode, md5, versionId, releaseId, isAutoDownload
        )
    }

    //步骤2 下载apk,包含特殊处理
    private fun download(
        context: Context, downloadPkgInfo: DownloadPkgInfo?, savePath: String,
        verCode: Int, md5: String, versionId: Int, releaseID: Int, isAutoDownload: Boolean
    ) {
        // The counter is checked before it is incremented, so calls 1 through 10 on this instance
        // proceed and every later call returns with no report. Patch fallbacks and IO retries also
        // pass through here and use up attempts.
        if (retry >= 10) {
            return
        }
        retry++
        val paramHolder = ParamHolder()
        // Missing package info is reported as a failed download start.
        if (downloadPkgInfo == null) {
            paramHolder.success = false
            paramHolder.errorMessage = "pkgInfo is null"
            TraceStatReporter.getInstance().reportDownloadStart(context, paramHolder)
            GameLogger.logDebug(TAG, "downloadPkgInfo == null")
            return
        }
        val url: String
        val size: Long
        // isPatch picks the URL and size; downloadComplete clears the flag, so a later call takes
        // the full-package branch.
        if (downloadPkgInfo.isPatch) {
            url = downloadPkgInfo.patchDownloadUrl
            GameLogger.logDebug(TAG, "getPatchDownloadUrl：" + downloadPkgInfo.patchDownloadUrl)
            size = downloadPkgInfo.patchSize
        } else {
            url = downloadPkgInfo.downloadUrl
            GameLogger.logDebug(TAG, "getDownloadUrl：" + downloadPkgInfo.downloadUrl)
            size = downloadPkgInfo.size
        }
        // An empty chosen URL is reported both as a failed download start and as a failed launch
        // exit.
        if (TextUtils.isEmpty(url)) {
            GameLogger.logDebug(TAG, "downloadUrl is empty")
            paramHolder.success = false
            paramHolder.errorMessage = "url is empty"
            TraceStatReporter.getInstance().reportDownloadStart(context, paramHolder)
            StatHelper.reportLaunchExit(context, false, "download url is empty")
            return
        }
        // doDownload starts the task and fills paramHolder with success and the download details,
        // so the start report below carries them.
        doDownload(
            context, downloadPkgInfo, savePath, verCode, md5, versionId, releaseID,
            isAutoDownload, paramHolder, url, size
        )
        TraceStatReporter.getInstance().reportDownloadStart(context, paramHolder)
    }

    //步骤3 下载
    private fun doDownload(
        context: Context, downloadPkgInfo: DownloadPkgInfo, savePath: String,
        verCode: Int, md5: String, versionId: Int, releaseId: Int, isAutoDownload: Boolean,
        paramHolder: ParamHolder, url: String, size: Long
    ) {
        // The listener captures every argument so its callbacks can continue the chain; the
        // success path also receives the paramHolder from step 2.
        val downloadListener: DownloadListener = object : DownloadListener {
            override fun onDownloadSuccess(downLoadSavePath: String) {
                doFullDownloadSuccess(
                    downLoadSavePath, downloadPkgInfo, context, paramHolder, savePath,
                    verCode, md5, versionId, releaseId, isAutoDownload
                )
            }

            override fun onPartialDownloadSuccess(downloadedSize: Long) {
                GameLogger.logDebug(
                    TAG, "download update onPartialDownloadSuccess downloadedSize = "
                            + downloadedSize
                )
            }

            override fun onDownloadFailed(errorCode: Int) {
                doDownloadFailed(
                    errorCode,
                    context,
                    savePath,
                    verCode,
                    downloadPkgInfo,
                    md5,
                    versionId, releaseId, isAutoDownload
                )
            }
        }
        val downloadTask = DownloadTask(url, savePath, size, downloadListener)
        downloadTask.start(context)
        paramHolder.success = true
        paramHolder.putParam("savePath", savePath)
        paramHolder.putParam("md5", md5)
        paramHolder.putParam("url", url)
        paramHolder.putParam("size", size.toString())
        // "path" set to "1" marks a patch download in the start report.
        if (downloadPkgInfo.isPatch) {
            paramHolder.putParam("path", "1")
        }
    }

    //步骤4 下载失败
    private fun doDownloadFailed(
        errorCode: Int, context: Context, savePath: String,
        verCode: Int,
        downloadPkgInfo: DownloadPkgInfo?, md5: String, versionId: Int, releaseId: Int, isAutoDownload: Boolean
    ) {
        // 托管下载升级失败
        val paramHolder = ParamHolder()
        paramHolder.success = false
        paramHolder.description = errorCode.toString()
        paramHolder.errorMessage = "downloadFailed"
        TraceStatReporter.getInstance().reportDownloadEnd(context, paramHolder)
        // Error code 2 goes to onIoException, which may retry; every other code ends this attempt
        // with a "102" failure report.
        if (2 == errorCode) {
            onIoException(
                context,
                savePath,
                verCode, downloadPkgInfo, md5, versionId, releaseId, isAutoDownload
            )
        } else {
            GameLogger.logDebug(TAG, "download update failed errorCode = $errorCode")
            StatHelper.reportViewCount(
                context,
                "102",
                false, versionId, releaseId, "download failed errorCode = $errorCode"
            )
        }
    }

    // 步骤5 下载成功
    private fun doFullDownloadSuccess(
        downloadSavePath: String, downloadPkgInfo: DownloadPkgInfo,
        context: Context, paramHolder: ParamHolder, savePath: String,
        verCode: Int, md5: String, versionId: Int,
        releaseId: Int, isAutoDownload: Boolean
    ) {
        GameLogger.logDebug(TAG, "download update file successfully.")
        val params = ParamHolder()
        val installFilePath: String
        // For a patch, the file to install is the path downloadPatch returns; null means the merge
        // failed and the full download has already been started, so this returns without the final
        // report.
        if (downloadPkgInfo.isPatch) {
            installFilePath = downloadPatch(
                downloadSavePath,
                params,
                context,
                paramHolder,
                downloadPkgInfo,
                savePath,
                verCode,
                md5,
                versionId, releaseId, isAutoDownload
            ) ?: return
        } else {
            GameLogger.logDebug(TAG, "is not DownloadPatch.")
            installFilePath = downloadSavePath
        }
        // For a patch, the MD5 is checked on the merged file, not on the downloaded patch.
        val md5Success = checkMd5Success(
            params,
            installFilePath,
            md5, context, versionId, releaseId
        )
        GameLogger.logDebug(TAG, "update file check result = $md5Success")
        if (md5Success) {
            preInstall(
                context, installFilePath, verCode, versionId,
                releaseId, isAutoDownload
            )
        } else {
            // A failed check deletes the file; downloadComplete retries only when the package was
            // a patch, as a full package, so a full package that fails ends here.
            val file = File(installFilePath)
            if (!file.delete()) {
                GameLogger.logError(TAG, "delete err")
            }
            downloadComplete(
                downloadPkgInfo,
                context,
                savePath,
                verCode,
                md5,
                versionId,
                releaseId, isAutoDownload
            )
        }
        // On an MD5 mismatch checkMd5 has already reported this same holder, so the download end
        // is reported twice.
        params.success = md5Success
        TraceStatReporter.getInstance().reportDownloadEnd(context, params)
    }

    //步骤6 校验md5，通过后进行反射检测
    private fun checkMd5Success(
        paramHolder: ParamHolder, installFilePath: String,
        md5: String, context: Context, versionId: Int, releaseId: Int
    ): Boolean {
        var checkSuccess: Boolean
        val fileMd5 = Md5Utils.getFileMd5(installFilePath)
        // Both hashes must be non-empty and equal ignoring case; "AB12" against "ab12" passes.
        checkSuccess = !TextUtils.isEmpty(md5) && !TextUtils.isEmpty(fileMd5) && md5.equals(fileMd5, ignoreCase = true)
        if (!checkSuccess) {
            checkSuccess = checkMd5(paramHolder, fileMd5, md5, context, versionId, releaseId)
            return checkSuccess
        }
        // Reached only after an MD5 match; the dex check's result becomes the overall result.
        checkSuccess = checkClassloader(
            paramHolder, installFilePath, context, versionId,
            releaseId
        )
        return checkSuccess
    }

    //步骤7 md5检测正确之后进行的反射测试
    private fun checkClassloader(
        paramHolder: ParamHolder, installFilePath: String, context: Context,
        versionId: Int, releaseId: Int
    ): Boolean {
        var checkSuccess = false
        // The manager is reset and "101" success is reported before the dex check, so an MD5 pass
        // is counted even when loading then fails.
        UpdateManager.reset()
        StatHelper.reportViewCount(
            context,
            "101",
            true, versionId, releaseId, null
        )
        try {
            // The file is opened as a dex with its optimized output in the private odex_update
            // directory and the app class loader as parent; loading the named class is the whole
            // check, and no instance is created.
            val dexClassloader = DexClassLoader(
                installFilePath,
                context.getDir("odex_update", Context.MODE_PRIVATE).getCanonicalPath(), null,
                context.classLoader
            )
            dexClassloader.loadClass("com.nearme.game.service.CheckSum")
            checkSuccess = true
        } catch (e: ClassNotFoundException) {
            GameLogger.logDebug(TAG, "update dex check failed.")
            paramHolder.errorMessage = e.toString()
            StatHelper.reportViewCount(
                context,
                "104",
                false, versionId, releaseId, "dex check failed."
            )
        } catch (e: Exception) {
            paramHolder.errorMessage = e.toString()
            paramHolder.success = false
            GameLogger.logDebug(TAG, "update dex check error : " + e.message)
        } finally {
            // The optimized output is cleared whether or not the check passed.
            safelyDeleteFile(context)
        }
        return checkSuccess
    }

    private fun safelyDeleteFile(context: Context) {
        try {
            val file = context.getDir("odex_update", Context.MODE_PRIVATE)
            // Only the entries inside the directory are deleted, not the directory; exceptions are
            // reported through StatHelper and not rethrown.
            val files = file.listFiles()
            if (files != null) {
                for (f in files) {
                    com.nearme.plugin.framework.FileUtil.safelyDeleteFile(f)
                }
            }
        } catch (throwable: Exception) {
            StatHelper.reportThrowable(context, throwable)
        }
    }

    //步骤6" md5失败
    private fun checkMd5(
        paramHolder: ParamHolder, fileMd5: String, md5: String,
        context: Context,
        versionId: Int, releaseId: Int
    ): Boolean {
        // Fills and reports the holder that the caller reports again later; it returns false on
        // every path so the caller can return its value directly.
        paramHolder.errorMessage = "md5fail"
        paramHolder.putParam("fmd5", fileMd5)
        paramHolder.putParam("smd5", md5)
        TraceStatReporter.getInstance().reportDownloadEnd(context, paramHolder)
        GameLogger.logDebug(TAG, "update file md5 check failed.")
        StatHelper.reportViewCount(
            context,
            "102",
            false, versionId, releaseId, "md5 check failed."
        )
        return false
    }

    //步骤5-1 下载的是patch时，需要先将patch和已有的service合成
    private fun downloadPatch(
        downloadSavePath: String, params: ParamHolder,
        context: Context, paramHolder: ParamHolder,
        downloadPkgInfo: DownloadPkgInfo, savePath: String,
        verCode: Int, md5: String,
        versionId: Int, releaseId: Int, isAutoDownload: Boolean
    ): String? {
        params.putParam("patch", "1")
        GameLogger.logDebug(TAG, "isDownloadPatch.")
        // The path returned on success is the patch package path, read before the merge; the
        // caller hashes and installs that file.
        val compareData: String = PatchUtils.getPatchPackagePath(context)
        val ret = PatchUtils.mergePatch(
            context,
            downloadSavePath, PatchUtils.getPatchDir(context), "patch_pkg.apk",
            PatchUtils.getTmpDir(context)
        )
        // Any nonzero merge code is a failure: the code goes into the description, the full
        // download is started through downloadComplete, and null tells the caller to stop.
        if (ret != 0) {
            params.success = false
            params.errorMessage = "pathFail"
            params.description = ret.toString()
            TraceStatReporter.getInstance().reportDownloadEnd(context, params)
            GameLogger.logDebug(TAG, "PATCH NOT SUCCESS.")
            downloadComplete(
                downloadPkgInfo,
                context,
                savePath,
                verCode,
                md5, versionId, releaseId, isAutoDownload
            )
            return null
        }
        params.success = true
        TraceStatReporter.getInstance().reportDownloadEnd(context, params)
        return compareData
    }

    // IO异常时，若之前不是存到SD卡目录，则重新下载到应用私有更新目录
    private fun onIoException(
        context: Context?, savePath: String?,
        verCode: Int, downloadPkgInfo: DownloadPkgInfo?, md5: String, versionId: Int, releaseId: Int, isAutoDownload: Boolean
    ) {
        try {
            if (context == null) {
                return
            }
            // Without a network connection a "102" failure is reported and nothing is retried.
            if (SdkUtil.isNetworkConnected(context)) {
                val sdcardRoot = ResourceUtils.getSdcardRoot()
                // A save path outside the SD card root leads to the step-1 overload, which builds
                // a new path in the app-private update directory; a path already under that root
                // ends with a "102" report.
                val isRetryToSdcard = savePath != null && !savePath.startsWith(
                    sdcardRoot
                )
                if (isRetryToSdcard) {
                    download(
                        context,
                        downloadPkgInfo, verCode,
                        md5,
                        versionId, releaseId, isAutoDownload
                    )
                } else {
                    GameLogger.logDebug(TAG, "download failed after retry.")
                    StatHelper.reportViewCount(
                        context,
                        "102",
                        false, versionId, releaseId, "download failed after retry."
                    )
                }
            } else {
                StatHelper.reportViewCount(
                    context,
                    "102",
                    false, versionId, releaseId, "download failed no network connection."
                )
            }
        } catch (throwable: Exception) {
            // Exceptions are logged and not rethrown to the download listener.
            ExceptionLogger.logException(throwable)
        }
    }

    private fun downloadComplete(
        downloadPkgInfo: DownloadPkgInfo,
        context: Context,
        savePath: String,
        verCode: Int,
        md5: String, versionId: Int, releaseId: Int, isAutoDownload: Boolean
    ) {
        // Acts only for a patch: it clears isPatch on the shared DownloadPkgInfo and calls step 2
        // with the same savePath, so the full package is saved where the patch was; for a full
        // package it does nothing.
        if (downloadPkgInfo.isPatch) {
            GameLogger.logDebug(TAG, "downloadComplete isDownloadPatch.")
            downloadPkgInfo.isPatch = false
            download(
                context, downloadPkgInfo,
                savePath, verCode, md5, versionId, releaseId, isAutoDownload
            )
        }
    }

    private fun getAppPrivateUpdateDir(context: Context): String {
        var updateDir: String
        try {
            // The canonical path is preferred; on IOException the absolute path of the same
            // directory is used.
            updateDir = context.getDir("update", Context.MODE_PRIVATE).canonicalPath
        } catch (e: IOException) {
            GameLogger.logError("getAppPrivateUpdateDir failed")
            updateDir = context.getDir("update", Context.MODE_PRIVATE).absolutePath
        }
        return updateDir
    }

    private fun createOrGetSDCardRootDir(): String {
        // Creates the SD card root if needed; exceptions are logged and swallowed rather than
        // thrown.
        return try {
            val sdRootPath = ResourceUtils.getSdcardRoot()
            ResourceUtils.createDir(sdRootPath)
            sdRootPath
        } catch (throwable: Exception) {
            ExceptionLogger.logException(throwable)
            ""
        }
    }

    private fun getSDCardDownloadSavePath(verCode: Int): String {
        // Appends the same sdk_<verCode>_<millis>.zip naming scheme that step 1 uses.
        return (createOrGetSDCardRootDir()
                + File.separator + "sdk_" + verCode + "_" + System.currentTimeMillis() + ".zip")
    }

    private fun preInstall(
        context: Context, path: String,
        verCode: Int, versionId: Int, releaseId: Int, isAutoDownload: Boolean
    ) {
        // The target depends on the plugin id and the new verCode, and its directory is ensured
        // before the move.
        val updatePath = PathUtils.getPluginUpdatePath(context, ScreenUtil.pluginId, verCode)
        val updateDir = File(updatePath)
        ResourceUtils.ensureDir(updateDir)
        val ukFile = File(path)
        // If the downloaded file is gone, nothing is moved and no install report is sent.
        if (ukFile.exists()) {
            var isSuccess = checkMakeNewFile(path, updatePath, updateDir, ukFile)
            GameLogger.logDebug(TAG, "update preInstall success = $isSuccess")
            val paramHolder = ParamHolder()
            if (isSuccess) {
                preInstallSuccess(
                    context,
                    verCode, versionId, releaseId, isAutoDownload, paramHolder
                )
            } else {
                paramHolder.success = false
            }
            // Once the file existed, the install is reported whether the move succeeded or not.
            TraceStatReporter.getInstance().reportInstall(context, paramHolder)
        }
    }

    private fun preInstallSuccess(
        context: Context, verCode: Int, versionId: Int, releaseId: Int, isAutoDownload: Boolean,
        paramHolder: ParamHolder
    ) {
        paramHolder.success = true
        // The flag and the saved update version mark the staged plugin for this instance and for
        // PluginFrameworkVersionSpUtils; "103" success follows.
        sHasUpgrade = true
        val pfvsu = PluginFrameworkVersionSpUtils.getInstance(context)
        pfvsu.saveUpdateVersion(ScreenUtil.pluginId, verCode)
        StatHelper.reportViewCount(
            context,
            "103", true, versionId, releaseId, null
        )
        // Only manual downloads post the show_red_dot_message event; a failure to post is logged
        // and does not undo the staged upgrade.
        if (!isAutoDownload) {
            //手动更新需要发红点
            try {
                val msg: EventMessage = EventMessage()
                msg.setKey("show_red_dot_message")
                msg.setData(313)

                EventBus.getInstance().post(msg)
            } catch (e: Exception) {
                GameLogger.logError(TAG, e.message)
            }
        }
    }

    // 将下载文件移动（失败时拷贝）到插件更新路径
    private fun checkMakeNewFile(
        path: String,
        updatePath: String,
        updateDir: File,
        ukFile: File
    ): Boolean {
        // A rename is tried first; if it fails, the file is copied to updatePath and the source
        // deleted, and a failed delete is only logged without changing the result.
        var isSuccess = ukFile.renameTo(updateDir)
        if (!isSuccess) {
            isSuccess = FileUtil.copyFile(path, updatePath)
            if (isSuccess) {
                val ukFileDelete = ukFile.delete()
                if (!ukFileDelete) {
                    GameLogger.logError(TAG, "temp delete failed")
                }
            }
        }
        return isSuccess
    }
}
