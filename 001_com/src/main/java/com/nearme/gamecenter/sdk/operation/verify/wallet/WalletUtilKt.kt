/*
 * Picks the wallet package name by platform and compares that app's installed version code with a
 * target.
 */
package com.nearme.gamecenter.sdk.operation.verify.wallet

import android.content.Context
import com.nearme.gamecenter.sdk.base.basic.SdkBasicUtil
import com.platform.usercenter.tools.ApkInfoHelper

fun getWalletPackageName(): String {
    val packageName =
        if (SdkBasicUtil.isFinshellPlatform()) "com.finshell.wallet" else "com.coloros.wallet"
    return packageName
}

fun isWalletVersion(context: Context, target: Int): Boolean {
    val versionCode = ApkInfoHelper.getVersionCode(context, getWalletPackageName())
    // Inclusive comparison: version code 5 against target 5 returns true.
    return versionCode >= target
}
