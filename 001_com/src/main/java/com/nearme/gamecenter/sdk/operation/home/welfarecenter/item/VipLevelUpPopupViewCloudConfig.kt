/*
 * Records, per signed-in user and VIP level, whether a VIP level-up popup was already shown, and
 * answers whether to skip it. Both public paths build the same "uid:vipLevel" preference key.
 * Skipping only takes effect while the preload switch reports full release, meaning upgrade
 * auto-receive is off.
 */
package com.nearme.gamecenter.sdk.operation.home.welfarecenter.item

import com.nearme.gamecenter.sdk.base.logger.GameLogger
import com.nearme.gamecenter.sdk.framework.interactive.AccountInterface
import com.nearme.gamecenter.sdk.framework.interactive.PreloadInterface
import com.belraren.ServiceLocator
import com.nearme.gamecenter.sdk.framework.utils.SharedPrefsHelper
import com.oppo.game.sdk.domain.dto.popup.PopupDto

object VipLevelUpPopupViewCloudConfig {
    private const val TAG = "VipLevelUpPopupView"

    /**
     * 完整判断是否需要跳过
     */
    @JvmStatic
    fun shouldSkipPopUp(dto: PopupDto?): Boolean {
        // 首先判断是否是1310的全量开关  只有全量开启的情况下才会生效
        if (!isSwitchGameCenter1310FullRelease()) {
            // With the switch off nothing is skipped, even if a shown flag was saved earlier.
            return false
        }
        val key = getKeyId(dto)
        if (key.isEmpty()) {
            // No popup or no uid gives no key, so the popup is shown.
            return false
        }
        val isShow =
            SharedPrefsHelper.getInstance().getBoolean(key, false)
        GameLogger.logDebug(TAG, "shouldSkipPopUp 需要跳过$key: $isShow")
        return isShow
    }

    /**
     * 保存之前已经展示过了
     */
    @JvmStatic
    fun saveVipLevelUpgradeHasPopup(dto: PopupDto?) {
        try {
            val key = getKeyId(dto)
            if (key.isEmpty()) {
                return
            }
            // Marks the pair as shown; for example, uid 42 at level 3 stores key "42:3" as true.
            SharedPrefsHelper.getInstance().putBoolean(key, true)
            GameLogger.logDebug(TAG, "saveVipLevelUpgradeHasPopup key: $key 已经展示")
        } catch (e: Exception) {
            GameLogger.logError(e.message)
        }
    }

    /**
     * uid:vipLevel
     */
    private fun getKeyId(dto: PopupDto?): String {
        if (dto == null) {
            return ""
        }
        val ai =
            ServiceLocator.get(AccountInterface::class.java)
        val uid = ai?.getGameLoginInfo()?.uid
        if (uid.isNullOrEmpty()) {
            return ""
        }
        //uid:vipLevel
        val fullKey = "$uid:${dto.vipLevel}"
        GameLogger.logDebug(TAG, "获取key $fullKey")
        return fullKey
    }

    /**
     * 是否是开完的全量变更
     */
    @JvmStatic
    fun isSwitchGameCenter1310FullRelease(): Boolean {
        val sdkSwitchDto =
            ServiceLocator.get(PreloadInterface::class.java).sdkSwitchDto
        // A missing switch DTO counts as not fully released.
        val fullRelease =
            sdkSwitchDto != null && !sdkSwitchDto.isUpgradeAutoReceiveSwitch
        GameLogger.logDebug(
            TAG,
            "游戏中心1310全量:$fullRelease"
        )
        return fullRelease
    }
}
