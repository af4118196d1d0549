/*
 * Defines the string constants for calls to the track event content provider: the method names,
 * the bundle keys for arguments and results, and the provider's authority URI. A caller picks a
 * method constant, puts its arguments under the matching extra keys, and reads the reply under the
 * result keys.
 */
package com.oplus.nearx.track.internal.storage.db.interfaces

import android.net.Uri

import com.oplus.nearx.track.internal.common.content.GlobalConfigHelper

class TrackEventContract {

    class TrackBean {
        companion object {
            const val METHOD_FLUSH_WITH_TRACK_BEAN = "flushWithTrackBean"
            const val EXTRA_PARAM_KEY_TRACK_BEAN = "trackBean"
        }
    }

    class TrackEvent {
        companion object {
            const val METHOD_UPDATE_EVENT_CACHE_STATUS = "updateEventCacheStatus"
            const val METHOD_QUERY_EVENT = "queryEvent"
            const val METHOD_INSERT_EVENT = "insertEvent"
            const val METHOD_REMOVE_EVENT = "removeEvent"
            const val METHOD_QUERY_EVENT_COUNT = "queryEventCount"
            const val METHOD_FLUSH = "flush"
            const val METHOD_FLUSH_CHECK = "flushCheck"

            const val EXTRA_PARAM_KEY_UPLOAD_TYPE = "uploadType"
            const val EXTRA_PARAM_KEY_UPLOAD_NUM = "num"

            const val EXTRA_PARAM_KEY_IS_REALTIME = "isRealTime"
            const val EXTRA_PARAM_KEY_START_INDEX = "startIndex"
            const val EXTRA_PARAM_KEY_LIMIT = "limit"
            const val EXTRA_PARAM_KEY_ID = "_id"
            const val EXTRA_PARAM_KEY_ID_LIST = "idList"
            const val EXTRA_PARAM_KEY_EVENT_LIST = "eventList"
            const val EXTRA_PARAM_KEY_EVENT_CACHE_STATUS = "eventCacheStatus"
            const val EXTRA_PARAM_KEY_DATA_TYPE = "dataType"
            const val EXTRA_PARAM_KEY_EVENT_NET_TYPE = "eventNetType"

            const val RESULT_PARAM_KEY_QUERY_DATA = "queryData"
            const val RESULT_PARAM_KEY_RESULT_COUNT = "count"
        }
    }

    companion object {
        /**
         * This is read when the companion object is first initialized, so GlobalConfigHelper must
         * already hold a context by then. Reading a const value does not trigger this, because
         * const values are inlined.
         */
        private val PACKAGE_NAME = GlobalConfigHelper.getContext().packageName
        private val AUTHORITY = "$PACKAGE_NAME.Track.TrackEventProvider"
        val AUTHORITY_URI: Uri = Uri.parse("content://$AUTHORITY")

        const val EXTRA_COMMON_PARAM_KEY_APP_ID = "appId"
    }
}
