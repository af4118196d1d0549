/*
 * Holds two fixed registries of cloud configuration key names, each entry a CloudKey built from a
 * key string and a boolean flag. Both lists are filled once, in the object's init block. Kotlin
 * runs that block on first access to CloudKeyManager, so any reader sees every entry added below.
 * The lists are public mutable ArrayLists with no locking, so an add or remove made elsewhere
 * after init changes what every caller sees.
 */
package com.nearme.gamecenter.sdk.framework.cloud.core

object CloudKeyManager {

    /**
     * Registry whose key names mostly read as on/off switches; iteration follows the insertion
     * order in init.
     */
    val configKeyList = ArrayList<CloudKey>()
    /**
     * Registry whose key names mostly read as lists, delays and structured settings; nothing here
     * clears it, so duplicates could only come from later adds.
     */
    val switchKeyList = ArrayList<CloudKey>()

    init {
        // Only entry in configKeyList created with false as the second argument; every key after
        // it passes true.
        configKeyList.add(CloudKey("testswitch", false))
        configKeyList.add(CloudKey("ManualUpgradeSwitch", true))
        configKeyList.add(CloudKey("UCLoginSwitch", true))
        configKeyList.add(CloudKey("NetMonitor", true))
        configKeyList.add(CloudKey("loginTrackEnable", true))
        configKeyList.add(CloudKey("BrandTalmeRelBizMod", true))
        configKeyList.add(CloudKey("PayParamsSwitch", true))
        configKeyList.add(CloudKey("PreOrderPaySwitch", true)) //预下单支付开关
        configKeyList.add(CloudKey("loginActivitySwitch", true))
        configKeyList.add(CloudKey("MspBinderModeSwitch", true)) //插件是否使用binder连接模式开关
        configKeyList.add(CloudKey("CrashModeSwitch", true))

        // As in configKeyList, this test entry is the only one in switchKeyList built with false;
        // all keys below pass true.
        switchKeyList.add(CloudKey("testconfig", false))

        switchKeyList.add(CloudKey("LOGIN_DELAY_TIME_SINGLE", true))
        switchKeyList.add(CloudKey("LOGIN_DELAY_TIME_MULTI", true))
        switchKeyList.add(CloudKey("BlackGamePackageList", true))
        switchKeyList.add(CloudKey("MspAppVersionCodeList", true))
        switchKeyList.add(CloudKey("MspModeWhiteDeviceList", true))
        switchKeyList.add(CloudKey("MspModeBlackDeviceList", true))
        switchKeyList.add(CloudKey("PluginVersionCodeList", true))
        switchKeyList.add(CloudKey("PreOrderPayBlackMspCode", true))
        switchKeyList.add(CloudKey("PreOrderPayBlackPluginVersionCode", true))

        switchKeyList.add(CloudKey("hookH_enable", true))
        switchKeyList.add(CloudKey("hookHWhitePkgName", true)) //在指定包名下不执行hook h相关操作
        switchKeyList.add(CloudKey("rebateAdapterImgUrl", true))
        switchKeyList.add(CloudKey("msp_download_url", true)) //插件下载地址

        switchKeyList.add(CloudKey("LoginInfoShowDelaySingleAlt", true))
        switchKeyList.add(CloudKey("LoginInfoShowDelayMultiAlt", true))
        switchKeyList.add(CloudKey("GameLoginGameList", true))

        switchKeyList.add(CloudKey("whiteDomainList", true))

        switchKeyList.add(CloudKey("CallPaymentProtectPkgWhiteList", true)) //开启支付保护的白名单
        switchKeyList.add(CloudKey("CallPaymentProtectPkgBlackList", true)) //开启支付保护的黑名单
        switchKeyList.add(CloudKey("FaceScanPkgWhiteList", true)) //人脸识别白名单

        switchKeyList.add(CloudKey("HangupUpdatePackageLimit", true))
        switchKeyList.add(CloudKey("CheckForegroundResultMode", true))
        switchKeyList.add(CloudKey("CheckCpRepeatOrderConfig", true))
        // A state key followed by a white list and a black list, the same pairing pattern as the
        // CallPaymentProtect keys above.
        switchKeyList.add(CloudKey("IsAdultMethodState", true))
        switchKeyList.add(CloudKey("IsAdultMethodWhiteList", true))
        switchKeyList.add(CloudKey("IsAdultMethodBlackList", true))
        //防沉迷
        switchKeyList.add(CloudKey("MinorHolidayPlayableDate", true))
        switchKeyList.add(CloudKey("MinorFakeWeekendDate", true))
        switchKeyList.add(CloudKey("MinorForbidStartHourOfDay", true))
        switchKeyList.add(CloudKey("MinorPlayableCaps", true))

        switchKeyList.add(CloudKey("IllegalPayValidation", true))

        switchKeyList.add(CloudKey("GetGenderLimitConfig", true))

        //插件H日志相关配置
        switchKeyList.add(CloudKey("PluginHLogConfig", true))

        //无实名返回失败策略
        switchKeyList.add(CloudKey("NoRealNameReturnFailed", true))

        //单机支付配置
        switchKeyList.add(CloudKey("SinglePlayerGamePayConfig", true))
    }
}
