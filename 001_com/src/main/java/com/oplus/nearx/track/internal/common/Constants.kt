/*
 * Collects the string keys, numeric codes, millisecond time spans and upload defaults shared
 * across the tracking code, grouped as nested objects inside one interface so callers write
 * Constants.Group.NAME. Most entries are compile-time constants. UploadStrategy holds plain vals
 * and one mutable flag, DEFAULT_CTA_ENABLE, which is global state shared by every reader.
 * ThreeBrandBase64Code holds strings decoded when that object is first accessed. Changing a value
 * here changes it for every user at once.
 */
package com.oplus.nearx.track.internal.common

import com.oplus.nearx.track.internal.ext.base64Decode

/**
 * Declares no abstract members and serves only as a namespace for the nested objects, so nothing
 * needs to implement it.
 */
interface Constants {
    object Track {
        const val SEND_TO_AI = "sendToAI"
        const val CLIENT_ID = "client_id"
        const val CUSTOM_CLIENT_ID = "custom_client_id"
        const val USER_ID = "user_id"
        const val REGION = "region"
        const val HEAD_SWITCH = "head_switch"
        const val HEAD = "head"
        const val BODY = "body"
        const val IS_FIRST_REQUEST_EVENT_RULE = "is_first_request_event_rule"
        /**
         * Zero marks a module id that has not been set, and it is typed Long so it can be compared
         * directly with Long ids.
         */
        const val INVALID_MODULE_ID = 0L
        const val TRACK_DEBUG_ENV_KEY = "debug.oplus.track.debugenv"
    }

    object AutoTestTag {
        const val UPLOAD_TASK_START: String = "UploadTaskStart"
        const val TRACK_PROCESS_DATA: String = "ProcessData"
        const val TRACK_UPLOAD: String = "TrackUpload"
        const val GATEWAY_UPDATE: String = "GatewayUpdate"
        const val REQUEST_NET: String = "RequestNet"
        const val DATA_FILTER_LIST: String = "DataFilterList"
        const val DATA_FILTER_BLACKLIST: String = "DataFilterBlackList"
        const val REGION: String = "Region"
        const val REALTIME_DATA_RECEIVER: String = "RealTimeDataReceiver"
        const val TRACK_EVENT: String = "TrackEvent"
        const val TRACK_RECORD: String = "TrackRecord"
        const val TRACK_BALANCE: String = "TrackBalance"
        const val HLOG: String = "HLog"
        const val GOTO_BACKGROUND: String = "GotoBackground"
    }

    /**
     * 请求结果码
     */
    object RequestCode {
        /**
         * SUCCESS and HTTP_BAD_REQUEST equal the standard HTTP status values. TROUBLE_CODE, 460,
         * lies in the 4xx range but is not a standard HTTP status.
         */
        const val SUCCESS = 200
        const val HTTP_BAD_REQUEST = 400
        const val TROUBLE_CODE = 460
        /**
         * 1000 lies outside the three-digit HTTP range, so a client-side error can never be
         * confused with a server status.
         */
        const val CLIENT_ERROR = 1000 //客户端代码产生错误的消息id等
    }


    object TrackSecretMsg {
        const val TOKEN_SIGN = "TOKEN_SIGN_PLACEHOLDER"
    }

    /**
     * 头部字段属性常量
     */
    object HeadFields {
        /**
         * The backslash escapes the dollar sign, so each key is the literal text "$ouid" and so
         * on, not a Kotlin string template. The DefaultEvent names below use the same escape.
         */
        const val OUID: String = "\$ouid"
        const val APP_ID: String = "\$app_id"
        const val APP_NAME: String = "\$app_name"
        const val APP_VERSION: String = "\$app_version"
        const val APP_VERSION_CODE: String = "\$app_version_code"
        const val SDK_VERSION: String = "\$sdk_version"
        const val SDK_PACKAGE_NAME: String = "\$sdk_package_name"
        const val APP_UUID: String = "\$app_uuid"
        const val DUID: String = "\$duid"
        const val MULTI_USER: String = "\$multi_user_id"
        const val APP_PACKAGE: String = "\$app_package"
        const val ACCESS: String = "\$access"
        const val EVENT_ACCESS: String = "\$event_access"
        const val REGION: String = "\$region"
        const val REGION_CODE: String = "\$region_code"
        const val REGION_MARK: String = "\$region_mark"
        const val CARRIER: String = "\$carrier"
        const val BRAND: String = "\$brand"
        const val MODEL: String = "\$model"
        const val OS_VERSION: String = "\$os_version"
        const val PLATFORM: String = "\$platform"
        const val CHANNEL: String = "\$channel"
        const val USER_ID: String = "\$user_id"
        const val CUSTOM_HEAD: String = "\$custom_head"
        const val ROM_VERSION: String = "\$rom_version"
        const val ANDROID_VERSION: String = "\$android_version"
        const val POST_TIME: String = "\$post_time"
        const val CLIENT_TYPE: String = "\$client_type"
        const val CLIENT_ID: String = "\$client_id"
        const val CUSTOM_CLIENT_ID: String = "\$custom_client_id"
        const val CC_PRODUCT_VERSION: String = "\$cloud_config_product_version"
        const val TRACK_TYPE: String = "\$track_type"

    }

    /**
     * 默认常规事件 ID(也称预设事件)
     */
    object DefaultEvent {
        const val EVENT_TYPE: String = "\$preset_event"
        const val EVENT_ID_CLIENT_START: String = "\$app_start"
        const val EVENT_ID_EXCEPTION: String = "\$app_crash"
        const val EVENT_ID_CLIENT_EXIT: String = "\$app_exit"
    }


    /**
     * 上传策略
     */
    object UploadStrategy {

        /**
         * 默认 CTA 开关
         */
        var DEFAULT_CTA_ENABLE: Boolean = true

        /**
         * 默认上传策略
         */
        val ENABLE_FLUSH: Boolean = true

        val BALANCE_SWITCH: Boolean = true
        val UPLOAD_INTERVAL_TIME: Long = 15000L
        val UPLOAD_INTERVAL_COUNT: Int = 100
        /**
         * 1 * TIME_1_HOUR is 3,600,000 ms. Time's members are const, so they can be referenced
         * here even though Time is declared further down.
         */
        val BALANCE_INTERVAL_TIME: Long = 1 * Time.TIME_1_HOUR
        val BALANCE_FLUSH_INTERVAL_TIME: Long = 1 * Time.TIME_1_HOUR
        /**
         * The L suffix keeps this as the positive Long 4,294,901,760, in which only bits 16 to 31
         * are set.
         */
        val BALANCE_HEADER_SWITCH: Long = 0xffff0000L

        /**
         * Together with UPLOAD_HASH_TIME_UNTIL this gives a span from 15,000 ms to 3,600,000 ms.
         */
        val UPLOAD_HASH_TIME_FROM: Long = 15000L

        val UPLOAD_HASH_TIME_UNTIL: Long = 1 * Time.TIME_1_HOUR

        val HASH_UPLOAD_INTERVAL_COUNT: Int = 300

        /**
         * 是否允许打包上传数据库中的数据
         */
        val ENABLE_UPLOAD_TRACK: Boolean = true

        /**
         * Each default lies within its MIN and MAX pair. For example, UPLOAD_INTERVAL_TIME at
         * 15,000 ms sits between 5,000 and 300,000 (5 * 60,000), and HASH_UPLOAD_INTERVAL_COUNT at
         * 300 sits between 100 and 500. UPLOAD_INTERVAL_COUNT at 100 already equals its maximum.
         */
        val UPLOAD_INTERVAL_TIME_MAX: Long = 5 * Time.TIME_1_MIN
        val UPLOAD_INTERVAL_COUNT_MAX: Int = 100
        /**
         * 6 * 3,600,000 gives 21,600,000 ms, above the 3,600,000 ms default for
         * UPLOAD_HASH_TIME_UNTIL.
         */
        val UPLOAD_HASH_TIME_MAX: Long = 6 * Time.TIME_1_HOUR
        val HASH_UPLOAD_INTERVAL_COUNT_MAX: Int = 500
        /**
         * TIME_1_DAY is 86,400,000 ms, and the TIME_1_WEEK below is 604,800,000 ms.
         */
        val BALANCE_INTERVAL_TIME_MAX: Long = 1 * Time.TIME_1_DAY
        val BALANCE_FLUSH_INTERVAL_TIME_MAX: Long = 1 * Time.TIME_1_WEEK
        val UPLOAD_INTERVAL_TIME_MIN: Long = 5000L
        val UPLOAD_INTERVAL_COUNT_MIN: Int = 30
        val HASH_UPLOAD_INTERVAL_COUNT_MIN: Int = 100
        val UPLOAD_HASH_TIME_MIN: Long = 15000L
        val BALANCE_INTERVAL_TIME_MIN: Long = 15000L
        val BALANCE_FLUSH_INTERVAL_TIME_MIN: Long = 15000L
        val DISABLE_NET_CONNECT_FLUSH = false
        val ENABLE_HLOG: Boolean = false

    }

    /**
     * 常用时间
     */
    object Time {
        /**
         * Every span is derived from one minute, 60,000 ms. TIME_30_SEC divides that exactly to
         * 30,000.
         */
        const val TIME_1_MIN: Long = 60000L
        const val TIME_30_SEC: Long = TIME_1_MIN / 2
        const val TIME_2_MIN: Long = TIME_1_MIN * 2
        const val TIME_5_MIN: Long = TIME_1_MIN * 5
        const val TIME_30_MIN: Long = TIME_1_MIN * 30
        const val TIME_1_HOUR: Long = TIME_1_MIN * 60
        const val TIME_2_HOUR: Long = TIME_1_HOUR * 2
        const val TIME_1_DAY: Long = TIME_1_HOUR * 24
        const val TIME_1_WEEK: Long = TIME_1_DAY * 7
        /**
         * This is a fixed 30 days, 2,592,000,000 ms, which is larger than Int.MAX_VALUE
         * (2,147,483,647), so the Long type is required.
         */
        const val TIME_1_MONTH: Long = TIME_1_DAY * 30
    }

    /**
     * 存入数据库的事件结果
     */
    object TrackRecordCode {

        /**
         * Failure codes are negative and the one success code is positive 200, so a sign check is
         * enough to tell them apart.
         */
        const val EVENT_FILTER_FAIL = -100
        const val EVENT_ENCRYPT_FAILED = -101
        const val EVENT_SAVE_DATABASE_FAILED = -200
        const val EVENT_SAVE_DATABASE_SUCCESS = 200
    }


    /**
     * 存入数据库的事件结果
     */
    object TrackRecordFailMsg {
        /**
         * The encrypt and save messages share their names with codes in TrackRecordCode. The four
         * filter messages have no code of their own here, apart from EVENT_FILTER_FAIL.
         */
        const val EVENT_ENCRYPT_FAILED = "event encrypt failed"
        const val EVENT_SAVE_DATABASE_FAILED = "event save database failed"
        const val EVENT_FILTERED_BY_BLACK_LIST = "event is filtered by the blacklist"
        const val EVENT_NOT_ON_WHITE_LIST = "event is not on the whitelist"
        const val EVENT_NOT_ON_SAMPLE_INTERVALS = "event is not on the sample intervals"
        const val EVENT_DISABLED_BY_TRACK_TYPE = "event is disabled by setTrackTypeEnable"
    }


    object CloudConfig {
        const val GLOBAL_DOMAIN_PRODUCT: String = "global-domain_1281"
        /**
         * Each %s template takes one argument: String.format(APP_CONFIG_CONFIG_CODE, "42") gives
         * "BUSINESS_42_CONFIG". GLOBAL_DOMAIN_PRODUCT above is the only fixed value in this group.
         */
        const val APP_CONFIG_CONFIG_CODE: String = "BUSINESS_%s_CONFIG"
        const val APP_FLEXIBLE_CONFIG_CONFIG_CODE: String = "BUSINESS_%s_CONFIG_FLEXIBLE"
        const val BAN_LIST_CONFIG_CODE: String = "BUSINESS_%s_BanList_V3"
        const val EVENT_RULE_CONFIG_CODE: String = "BUSINESS_%s_EventRule_V3"
        const val GLOBAL_MULTI_DOMAIN_TEST: String = "BUSINESS_%s_DOMAIN_TEST"
        const val GLOBAL_MULTI_DOMAIN: String = "BUSINESS_%s_DOMAIN"

        /**
         * The test id carries a suffix, so "42" gives "compass_42_test", while PRODUCT_ID gives
         * "compass_42".
         */
        const val PRODUCT_ID_TEST: String = "compass_%s_test"
        const val PRODUCT_ID: String = "compass_%s"

        /**
         * Both product id templates begin with this text, so startsWith(PRODUCT_ID_PREFIX) is true
         * for ids built from either one.
         */
        const val PRODUCT_ID_PREFIX: String = "compass_"
    }


    object CloudCustomKey {
        const val KEY_COLOR_OS_VERSION = "C_OS_VERSION"
    }

    object SpKey {
        const val ENABLE_SCAN_TEST_DEVICE_MODE = "enableScanTestDeviceMode"
    }

    /**
     * Each value is produced by base64Decode when this object is first accessed. That is why they
     * are val rather than const, and they cannot be used where a compile-time constant is
     * required.
     */
    object ThreeBrandBase64Code {
        val BRAND_O: String = "T1BQTw==".base64Decode()
        val BRAND_ONE: String = "T25lUGx1cw==".base64Decode()
        val BRAND_R: String = "cmVhbG1l".base64Decode()

        val ROM_VERSION: String =
            "cm8uYnVpbGQudmVyc2lvbi5vcHBvcm9t".base64Decode()
        val ROM_VERSION_OPLUS =
            "cm8uYnVpbGQudmVyc2lvbi5vcGx1c3JvbQ==".base64Decode()

        val IS_EUROPE_PROPERTIES: String =
            "b3Bwby5kY3MuZW5hYmxlLmFub255bW91cw==".base64Decode()
        val IS_WX_PROPERTIES: String = "b3Bwby52ZXJzaW9uLmV4cA==".base64Decode()
        val REGION_MASK_PROPERTIES_Q: String = "cm8ub3Bwby5yZWdpb25tYXJr".base64Decode()

        val REGION_MASK_PROPERTIES_R: String =
            "cm8udmVuZG9yLm9wbHVzLnJlZ2lvbm1hcms=".base64Decode()

        val REGION_MASK_PROPERTIES_PIPELINE_R: String =
            "cm8ub3BsdXMucGlwZWxpbmUucmVnaW9u".base64Decode()

        val REGION_PROPERTIES: String =
            "cGVyc2lzdC5zeXMub3Bwby5yZWdpb24=".base64Decode()

        val REGION_OPLUS_PROPERTIES: String =
            "cGVyc2lzdC5zeXMub3BsdXMucmVnaW9u".base64Decode()

        val REGION_OEM_PROPERTIES: String =
            "cGVyc2lzdC5zeXMub2VtLnJlZ2lvbg==".base64Decode()

        val ONE_LABEL_PROPERTIES: String =
            "Y29tLm9uZXBsdXMubW9iaWxlcGhvbmU=".base64Decode()

        /**
         * This is encoded from exactly the same text as ONE_LABEL_PROPERTIES, so both fields hold
         * equal strings.
         */
        val ONE_PARAM_SERVICE_PROPERTIES: String =
            "Y29tLm9uZXBsdXMubW9iaWxlcGhvbmU=".base64Decode()
    }
}
