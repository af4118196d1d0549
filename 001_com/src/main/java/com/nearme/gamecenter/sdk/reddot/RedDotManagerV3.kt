/*
 * Keeps one red-dot manager per package name and reports notice red-dot nodes to the server.
 * getInstance sets the package name and application context that reportNodeToServer reads, so
 * instances should come from getInstance; the lateinit fields are unset after the bare
 * constructor. getNodeById searches the lookup model and returns null while that model is null.
 */
package com.nearme.gamecenter.sdk.reddot

import android.content.Context
import com.nearme.gamecenter.sdk.base.logger.GameLogger
import com.nearme.gamecenter.sdk.framework.interactive.AccountInterface
import com.belraren.ServiceLocator
import com.nearme.gamecenter.sdk.framework.network.GcSdkNetBizManager
import com.nearme.gamecenter.sdk.framework.network.NetCallback
import com.nearme.gamecenter.sdk.framework.utils.AppUtil
import com.nearme.gamecenter.sdk.reddot.request.NoticeRedDotReportRequest
import com.nearme.gamecenter.sdk.reddot.model.NoticeNodeLookup
import com.nearme.gamecenter.sdk.reddot.node.RedDotTreeNode
import com.oppo.game.helper.domain.vo.HelperResultDto
import com.oppo.game.helper.domain.vo.NoticeReddotBO
import com.syterex.network.internal.NetWorkError

class RedDotManagerV3 {

    companion object {
        /**
         * Shared by every getInstance caller, keyed by package name.
         */
        val instances: MutableMap<String, RedDotManagerV3> = HashMap()

        /**
         * One instance per package name, created on first request with that package and the
         * application context, and kept in the map; entries are never removed here.
         */
        fun getInstance(pkg: String): RedDotManagerV3 {
            val map = instances
            var instance: RedDotManagerV3? = map[pkg]
            if (instance == null) {
                instance = RedDotManagerV3()
                instance.mPkgName = pkg
                instance.mContext = AppUtil.getAppContext()
                map[pkg] = instance
            }
            return instance
        }
    }
    private val TAG = "RedDotManagerV3"

    private var model: NoticeNodeLookup<NoticeReddotBO>? = null
    private lateinit var mPkgName: String
    private lateinit var mContext: Context

    /**
     * The application context taken when getInstance made this instance.
     */
    fun getContext(): Context = mContext

    /**
     * Null when no model is set or no node has that message id.
     */
    fun getNodeById(msgId: String) = model?.findNodeByMessageId(msgId)

    fun reportNodeToServer(node: RedDotTreeNode<NoticeReddotBO>) {
        val messageId = node.data
        val type = node.type
        // A node is reported only when it has a type and data, and its reportFlag is not false; a
        // null reportFlag still reports.
        if (type != null && (messageId != null && messageId.reportFlag != false)) {
            val ai = ServiceLocator.get(AccountInterface::class.java)
            // Nothing is reported without an account token
            ai?.getUCToken(mContext) ?: return
            // The token is read a second time here instead of reusing the value just checked.
            val request = NoticeRedDotReportRequest(
                ai?.getUCToken(mContext),
                mPkgName,
                node.type,
                messageId.messageId
            )
            GcSdkNetBizManager.getInstance()
                .sendBodyRequest(request, object : NetCallback<Any> {
                override fun onResponse(response: Any?) {
                    // A null response is passed on as null and logs nothing.
                    handleResult(response as HelperResultDto<Unit>?)
                }

                // Failures are only logged; nothing retries the report.
                override fun onErrorResponse(error: NetWorkError) {
                    GameLogger.logError("$TAG error = $error")
                }

                private fun handleResult(result: HelperResultDto<Unit>?) {
                    // Any code other than SUCCESS's code is ignored silently.
                    if (result?.code == HelperResultDto.SUCCESS.code) {
                        GameLogger.logDebug("$TAG 上报成功")
                    }
                }
            })
        }
    }
}
