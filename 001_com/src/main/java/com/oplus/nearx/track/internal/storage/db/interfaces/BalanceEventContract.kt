/*
 * Defines the content URI and the string names of methods, request extras and result keys used for
 * balance events with a provider whose authority comes from the app's own package. The outer
 * companion holds the URI and the app-id key. Balance holds the constants for removing, counting,
 * cleaning and querying the completeness of balance records. Caller and provider must use these
 * exact strings.
 */
package com.oplus.nearx.track.internal.storage.db.interfaces

import android.net.Uri

import com.oplus.nearx.track.internal.common.content.GlobalConfigHelper

    /**
     * 卡口、埋点相关Contact初始化
     */
    class BalanceEventContract {
        companion object {
            /**
             * Read once, when the companion is first initialized, from the context
             * GlobalConfigHelper returns at that moment; the package name then stays fixed.
             */
            private val PACKAGE_NAME = GlobalConfigHelper.getContext().packageName
            private val AUTHORITY = "$PACKAGE_NAME.Track.BalanceEventProvider"
            const val EXTRA_COMMON_PARAM_KEY_APP_ID = "appId"
            val AUTHORITY_URI: Uri = Uri.parse("content://$AUTHORITY")
        }
        class Balance {
            companion object {
                const val METHOD_REMOVE_BALANCE = "removeBalance"
                const val METHOD_QUERY_BALANCE_COMPLETENESS = "queryBalanceCompleteness"
                /**
                 * The value is the shortened "queryBalanceRCompleteness", and its matching result
                 * key uses the same short form.
                 */
                const val METHOD_QUERY_BALANCE_REALTIME_COMPLETENESS = "queryBalanceRCompleteness"
                const val METHOD_QUERY_BALANCE_HASH_COMPLETENESS = "queryBalanceHashCompleteness"
                const val METHOD_CLEAN_OVERDUE_BALANCE = "cleanOverdueBalance"
                const val METHOD_INSERT_BALANCE_CREATE_NUM = "insertBalanceCreateCount"
                const val METHOD_INSERT_BALANCE_UPLOAD_NUM = "insertBalanceUploadCount"
                const val EXTRA_PARAM_KEY_BALANCE_LIST = "balanceList"
                const val EXTRA_PARAM_KEY_BALANCE_NUM = "num"
                const val EXTRA_PARAM_KEY_IS_REALTIME = "isRealtime"
                const val EXTRA_PARAM_KEY_UPLOAD_TYPE = "uploadType"
                const val EXTRA_PARAM_KEY_EVENT_TIME = "eventTime"
                const val RESULT_PARAM_KEY_QUERY_BALANCE_COMPLETENESS = "queryBalanceCompletenessData"
                const val RESULT_PARAM_KEY_QUERY_BALANCE_REALTIME_COMPLETENESS = "queryBalanceRCompletenessData"
                const val RESULT_PARAM_KEY_QUERY_BALANCE_HASH_COMPLETENESS = "queryBalanceHashCompletenessData"

            }
        }
    }
