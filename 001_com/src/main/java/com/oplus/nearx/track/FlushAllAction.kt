/*
 * Asks each registered app id's upload manager to flush; a null id list does nothing.
 */
package com.oplus.nearx.track

import com.oplus.nearx.track.internal.common.content.ContextManager

internal object FlushAllAction : () -> Unit {
    override fun invoke() = ContextManager.trackAppIdList?.forEach { appId ->
        TrackApi.getInstance(appId).trackUploadManager.notifyFlushUpload()
    } ?: Unit

}
