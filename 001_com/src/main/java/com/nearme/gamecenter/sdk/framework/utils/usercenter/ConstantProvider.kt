/*
 * Supplies package names, an intent action, an extra key and provider field names. Each is kept in
 * source as an encoded string, and UCCommonXor8Provider turns it back into plain text on every
 * call. Nothing is cached, so each getter decodes again each time it is called.
 * ApkInfoUtil.getPkgName uses the package-name getters to choose an installed app.
 */
package com.nearme.gamecenter.sdk.framework.utils.usercenter

import com.platform.usercenter.basic.annotation.Keep
import com.platform.usercenter.sdk.verifysystemclean.cleansdk.UCCommonXor8Provider

/**
 * Description 解密 xor 8 加密的常量字符串
 */
@Keep
object ConstantProvider {

    fun getPackageNameNewUserCenterXor8(): String {
        return UCCommonXor8Provider.getNormalStrByDecryptXOR8("kge&gxd}{&~ax")
    }

    fun getRedPackageName(): String {
        return UCCommonXor8Provider.getNormalStrByDecryptXOR8("kge&`mq|ix&~ax")
    }

    fun getHTPackageName(): String {
        return UCCommonXor8Provider.getNormalStrByDecryptXOR8("kge&`mq|ix&}{mzkmf|mz")
    }

    fun getACPackageName(): String {
        return UCCommonXor8Provider.getNormalStrByDecryptXOR8("kge&gxd}{&ikkg}f|")
    }

    fun getGreenPackageName(): String {
        return UCCommonXor8Provider.getNormalStrByDecryptXOR8("kge&gxxg&}{mzkmf|mz")
    }

    fun getOPPackageName(): String {
        return UCCommonXor8Provider.getNormalStrByDecryptXOR8("kge&gfmxd}{&ikkg}f|")
    }

    fun getVerifyActionStr(): String {
        return UCCommonXor8Provider.getNormalStrByDecryptXOR8("kge&xdi|ngze&}{mzkmf|mz&{inm&kgf|iafmz")
    }

    /**
     * This getter is declared as returning String?, unlike the others, so Kotlin callers must
     * handle null.
     */
    fun getExtraNameAppInfoXor8(): String? =
            UCCommonXor8Provider.getNormalStrByDecryptXOR8("mp|ziWik|agfWixxafngWcmq")

    @JvmStatic
    fun getProviderNameAppCodXor8(): String = UCCommonXor8Provider.getNormalStrByDecryptXOR8("ixxKglm")

    @JvmStatic
    fun getProviderSecreXor8(): String = UCCommonXor8Provider.getNormalStrByDecryptXOR8("{mkzmCmq")
}
