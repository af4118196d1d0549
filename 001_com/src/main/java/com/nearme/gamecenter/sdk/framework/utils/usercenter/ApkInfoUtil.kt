/*
 * Helpers that find which of several candidate packages is installed on the device, check whether
 * an intent resolves to an activity, and read a verification flag from another app's manifest
 * metadata. getPkgName asks ApkInfoHelper about each package name supplied by ConstantProvider in
 * a fixed priority order. reqPkgName is a mutable shared field that nothing here reads or writes.
 */
package com.nearme.gamecenter.sdk.framework.utils.usercenter

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import com.nearme.gamecenter.sdk.base.logger.GameLogger
import com.platform.usercenter.tools.ApkInfoHelper

/**
 * Description 获取三方应用的包名
 */
object ApkInfoUtil {
    @JvmStatic
    var reqPkgName = ""

    @JvmStatic
    fun getPkgName(activity: Context): String {
        // The checks run in order, so when several candidates are installed the earliest one in
        // this chain wins; if none is installed the result is an empty string.
        return if (ApkInfoHelper.hasAPK(activity.applicationContext, ConstantProvider.getACPackageName())) {
            ConstantProvider.getACPackageName()
        } else if (ApkInfoHelper.hasAPK(activity.applicationContext, ConstantProvider.getPackageNameNewUserCenterXor8()
        )) {
            ConstantProvider.getPackageNameNewUserCenterXor8()
        } else if (ApkInfoHelper.hasAPK(activity.applicationContext, ConstantProvider.getHTPackageName())) {
            ConstantProvider.getHTPackageName()
        } else if (ApkInfoHelper.hasAPK(activity.applicationContext, ConstantProvider.getGreenPackageName())) {
            ConstantProvider.getGreenPackageName()
        } else if (ApkInfoHelper.hasAPK(activity.applicationContext, ConstantProvider.getRedPackageName())) {
            ConstantProvider.getRedPackageName()
        } else if (ApkInfoHelper.hasAPK(activity.applicationContext, ConstantProvider.getOPPackageName())) {
            ConstantProvider.getOPPackageName()
        } else
            ""
    }

    @JvmStatic
    fun isIntentAvailable(context: Context, intent: Intent): Boolean {
        val packageManager = context.applicationContext.packageManager
        // MATCH_DEFAULT_ONLY counts only activities that accept CATEGORY_DEFAULT, which are the
        // ones startActivity can launch for an implicit intent.
        val activities: List<ResolveInfo>? =
                packageManager?.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
        return activities?.size!! > 0
    }

    /**
     * 检查指定应用是否有对应的metadata字段
     */
    @JvmStatic
    fun checkHasMetaInfo(context: Context, pkgName: String): Boolean {
        // getApplicationInfo throws NameNotFoundException when pkgName is not installed; nothing
        // here catches it, so callers must.
        val applicationInfo = context.packageManager.getApplicationInfo(pkgName, PackageManager.GET_META_DATA)
        val metaData = applicationInfo.metaData
        // A missing metadata bundle and a missing key both give false.
        val verifySdkEnable = metaData?.getBoolean("verify_sdk_enable", false) ?: false
        GameLogger.logInfo("verifySdkEnable=$verifySdkEnable")
        return verifySdkEnable
    }
}
