package com.nearme.gamecenter.sdk.reddot.model

import com.nearme.gamecenter.sdk.reddot.node.RedDotTreeNode
import com.oppo.game.helper.domain.vo.NoticeReddotBO

class NoticeNodeLookup<T> {
    private lateinit var nodeList:MutableList<RedDotTreeNode<NoticeReddotBO>>

    fun findNodeByMessageId(messageId: String?):RedDotTreeNode<NoticeReddotBO>?{
        // Throws if nodeList was never assigned.
        nodeList.forEach{
            // A null messageId also matches nodes whose data or messageId is null; first match
            // wins.
            if (messageId==it.data?.messageId){
                return it
            }
        }

        return null
    }
}
