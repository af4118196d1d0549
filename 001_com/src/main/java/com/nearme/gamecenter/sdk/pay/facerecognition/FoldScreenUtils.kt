/*
 * Classifies the screen for choosing a layout. isPad tests the configuration's screen-size bucket.
 * Fold support is judged by whether the global setting oplus_system_folding_mode exists, and that
 * answer is cached in the object for the life of the process. The setting's value 0 means folded,
 * and isFoldPhoneAndUnFold joins the two checks to report an unfolded fold phone.
 */
package com.nearme.gamecenter.sdk.pay.facerecognition

import android.content.ContentResolver
import android.content.Context
import android.content.res.Configuration
import android.provider.Settings
import com.nearme.gamecenter.sdk.base.logger.GameLogger

object FoldScreenUtils {
    // 缓存是否为折叠屏手机的结果
    private var isFoldPhone: Boolean? = null

    /**
     * @param context 获取屏幕宽度，密度比例等信息
     * @return 是否为平板
     */
    fun isPad(context: Context): Boolean {
        val uiMode = context.resources.configuration.screenLayout
        // LARGE and XLARGE count as a pad, while SMALL and NORMAL do not.
        return (uiMode and Configuration.SCREENLAYOUT_SIZE_MASK) >=
            Configuration.SCREENLAYOUT_SIZE_LARGE
    }

    /**
     * @param context Context 获取系统属性、全局公共资源
     * @return 是否折叠屏幕展开
     */
    fun isFoldPhoneAndUnFold(context: Context?): Boolean {
        if (context == null) {
            GameLogger.logError("GUFoldingUtils", "context is null")
            return false
        }
        var isFoldAndUnFolding = false
        try {
            val contentResolver = context.contentResolver
            if (isFoldPhone(contentResolver)) {
                // Only a fold phone can be unfolded; on any other device the result stays false.
                isFoldAndUnFolding = !isFold(contentResolver)
            }
            GameLogger.logDebug("GUFoldingUtils", "isFoldAndUnFolding:$isFoldAndUnFolding")
            return isFoldAndUnFolding
        } catch (e: java.lang.Exception) {
            GameLogger.logError("GUFoldingUtils", "e:$e")
            return false
        }
    }

    /**
     * 是否折叠
     * @param resolver ContentResolver
     * @return Boolean
     */
    fun isFold(resolver: ContentResolver?): Boolean {
        var isFold = false
        try {
            // getInt without a default throws when the setting is missing; the catch then leaves
            // the result false.
            isFold = Settings.Global.getInt(
                resolver,
                "oplus_system_folding_mode"
            ) == 0
        } catch (e: Exception) {
        }
        return isFold
    }

    /**
     * 是否为折叠屏手机
     * @param resolver ContentResolver 获取Settings全局参数
     * @return Boolean 如果可以获取全局参数oplus_system_folding_mode，则认为是可折叠屏手机
     */
    fun isFoldPhone(resolver: ContentResolver?): Boolean {
        // The first answer is kept for the process, whatever resolver later calls pass in.
        if (isFoldPhone != null) {
            return isFoldPhone!!
        }
        return try {
            // The value is discarded; only whether the setting can be read matters.
            Settings.Global.getInt(resolver, "oplus_system_folding_mode")
            isFoldPhone = true
            true
        } catch (e: Exception) {
            isFoldPhone = false
            false
        }
    }
}
