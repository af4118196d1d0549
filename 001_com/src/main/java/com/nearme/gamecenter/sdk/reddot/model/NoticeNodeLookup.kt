/*
 * Linear scan of a private node list that returns the first red-dot tree node whose notice data
 * has the requested message id.
 */
package com.nearme.gamecenter.sdk.reddot.model

import com.nearme.gamecenter.sdk.reddot.node.RedDotTreeNode
import com.oppo.game.helper.domain.vo.NoticeReddotBO

class NoticeNodeLookup<T> {
    private var nodeList:MutableList<RedDotTreeNode<NoticeReddotBO>> = mutableListOf()

    fun findNodeByMessageId(messageId: String?):RedDotTreeNode<NoticeReddotBO>?{
        // Returns null while nodeList is empty.
        nodeList.forEach{
            // A null messageId matches the first node whose data or whose data's messageId is
            // null, because `==` compares nulls without throwing.
            if (messageId==it.data?.messageId){
                return it
            }
        }

        return null
    }
}
