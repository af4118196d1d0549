/*
 * Decides whether device real-name verification is switched off. It reads a comma-separated brand
 * scope from the preloaded SDK switch data and looks for the literal entry "other". The result is
 * true only when three things hold: the ScreenUtil support check passes, the DeviceUtil brand
 * check returns false, and the scope lists "other".
 */
package com.nearme.gamecenter.sdk.operation.anti_indulgence

import android.text.TextUtils
import com.nearme.gamecenter.sdk.base.logger.GameLogger
import com.nearme.gamecenter.sdk.framework.interactive.PreloadInterface
import com.belraren.ServiceLocator
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil
import com.nearme.gamecenter.sdk.framework.utils.DeviceUtil

object DeviceRealNameHelper {


    private const val TAG = "DeviceRealNameHelper"

    private const val BRAND_OTHER = "other"

    /**
     * 是否禁用本设备实名制  true:禁用 false:不禁用
     * data_switch的字段unified_real_name_brand_scope是否有other , 同时是否是欧加真机。
     *
     */
    fun disableDeviceRealName(): Boolean {
        try {
            if (!ScreenUtil.checkSupported()) {
                return false
            }
            val uc = ServiceLocator.get(PreloadInterface::class.java)
            val switchDto = uc.sdkSwitchDto?:return false
            //	unified_real_name_brand_scope字段控制哪些品牌禁用
            val brandScope = switchDto.unifiedRealNameBrandScope?:return false
            if (TextUtils.isEmpty(brandScope)) {
                return false
            }
            // For a scope "a,Other", the split gives ["a", "Other"], and matchBrands finds "Other"
            // ignoring case. Entries are compared exactly as split, with no trimming.
            val array= brandScope.split(",").toTypedArray()
            GameLogger.logInfo(TAG, "disableDeviceRealName(),brandScope:$brandScope")
            // The DeviceUtil brand check runs first, so on a device it accepts the method returns
            // false without scanning the scope.
            return !DeviceUtil.isOppoOrRealmeOrOnPlus() && matchBrands(array, BRAND_OTHER)
        } catch (e: Exception) {
            GameLogger.logError(TAG, "disableDeviceRealName()," + e.toString())
        }
        return false
    }

    /**
     * 判断当前设备品牌，是否存在brands中
     *
     * @param brands      布控品牌，从data_switch中获取
     * @param deviceBrand 当前设备品牌
     * @return true:设备品牌包含在brands中
     */
    private fun matchBrands(brands: Array<String>, deviceBrand: String): Boolean {
        // The only caller passes BRAND_OTHER here, not the device's actual brand.
        GameLogger.logInfo(TAG, "matchBrands:()$deviceBrand")
        for (brand in brands) {
            if (brand.equals(deviceBrand, ignoreCase = true)) {
                return true
            }
        }
        return false
    }

}
