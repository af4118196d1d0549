/*
 * After the successful init result is sent, refreshes the cached flag for showing the remote
 * assistant with UnionShowInAssistant's current answer.
 */
package com.nearme.game.service.initialize.initprocessor.task

import android.content.Context
import com.nearme.game.sdk.common.model.ApiRequest
import com.nearme.game.service.initialize.initprocessor.DefaultInitRequest
import com.nearme.gamecenter.sdk.base.executor.TaskExecutor
import com.nearme.gamecenter.sdk.framework.interactive.ResultHandler
import com.nearme.gamecenter.sdk.operation.buoy.UnionShowInAssistant

/**
 * 初始化浮标显示状态
 */
class UnionShowInAssistantInit : DefaultInitRequest() {
    override fun tag(): String {
        return "UnionShowInAssistantInit"
    }

    override fun afterSendSuccessResult(
        pluginContext: Context?,
        startupContext: Context?,
        request: ApiRequest?,
        handler: ResultHandler?
    ) {
        // The query and the cache write run on TaskExecutor, so the cached value may be stale
        // until the task completes.
        TaskExecutor.execute {
            UnionShowInAssistant.setShowRemoteAssistantCache(UnionShowInAssistant.hasShowRemoteFromAssistant())
        }
    }
}
