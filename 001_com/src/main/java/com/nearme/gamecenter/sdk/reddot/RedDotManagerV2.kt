/*
 * Singleton facade that forwards context access, node lookup by message id and server reporting to
 * the RedDotManagerV3 instance for curPkg, alongside shared show-count keys, limits and display
 * flags.
 */
package com.nearme.gamecenter.sdk.reddot

import android.content.Context
import com.nearme.gamecenter.sdk.reddot.node.RedDotTreeNode
import com.oppo.game.helper.domain.vo.NoticeReddotBO

object RedDotManagerV2 {
    var GU_TREASURE_BOX_SHOW_TIMES = "gu_treasure_box_show_times"
    var MAX_COUNT_1 = 1
    var MAX_COUNT_4 = 4

    var GU_COMMON_MSG_SHOW_TIMES = "gu_common_msg_show_times"
    var MAX_COUNT_6 = 6

    val SHOW_FLAG_BUBBLE = 1
    val SHOW_FLAG_RDT = 2
    val SHOW_FLAG_TAG = 3

    /**
     * Read at each call, so changing it sends all later forwarding calls to another package's
     * manager.
     */
    var curPkg = ""
    fun getContext(): Context = RedDotManagerV3.getInstance(curPkg).getContext()
    fun findNodeInTreeById(msgId: String): RedDotTreeNode<NoticeReddotBO>? {
        return RedDotManagerV3.getInstance(curPkg).getNodeById(msgId)
    }
    fun report2Server(node: RedDotTreeNode<NoticeReddotBO>) {
        RedDotManagerV3.getInstance(curPkg).reportNodeToServer(node)
    }
}
