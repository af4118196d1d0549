/*
 * Supplies the content URI and the method, extra and result key names for app-id and app-config
 * requests to a provider whose authority is built from the app's package name. AppIds and
 * AppConfig each pair a query method and a save method with their keys.
 */
package com.oplus.nearx.track.internal.storage.db.interfaces

import android.net.Uri

import com.oplus.nearx.track.internal.common.content.GlobalConfigHelper

    /**
     * 卡口、埋点相关Contact初始化
     */
    class TrackCommonContract {
        companion object {
            private val PACKAGE_NAME = GlobalConfigHelper.getContext().packageName
            /**
             * Like the balance contract, this is fixed from the package name read when the
             * companion first initializes.
             */
            private val AUTHORITY = "$PACKAGE_NAME.Track.TrackCommonProvider"
            val AUTHORITY_URI: Uri = Uri.parse("content://$AUTHORITY")
        }

        class AppIds {
            companion object {
                const val METHOD_QUERY = "queryAppIds"
                const val METHOD_SAVE = "saveAppIds"
                const val EXTRA_PARAM_KEY_APP_IDS = "appIds"
                const val RESULT_PARAM_KEY_APP_IDS_ARRAY = "appIdsArray"
            }
        }

        class AppConfig {
            companion object {
                const val METHOD_QUERY = "queryAppConfig"
                const val METHOD_SAVE = "saveAppConfig"
                const val METHOD_SAVE_CUSTOM_HEAD = "saveCustomHead"
                const val EXTRA_PARAM_KEY_APP_CONFIG = "appConfig"
                const val EXTRA_PARAM_KEY_APP_ID = "appId"
                /**
                 * Equals the request key "appConfig", so one name labels the config both going in
                 * and coming back.
                 */
                const val RESULT_PARAM_KEY_APP_CONFIG = "appConfig"
            }
        }
    }
