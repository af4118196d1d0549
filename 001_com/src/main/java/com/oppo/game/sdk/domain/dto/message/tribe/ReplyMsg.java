/*
 * A TribeMessage that adds the reply's content and the thread title under tags 11 and 12, above
 * the base class's tags 1 to 4, so the two sets never collide.
 */
package com.oppo.game.sdk.domain.dto.message.tribe;

import io.protostuff.Tag;

public class ReplyMsg extends TribeMessage {
    @Tag(11)
    private String replyPostContent;
    @Tag(12)
    private String threadTitle;

    public String getReplyPostContent() {
        return replyPostContent;
    }

    public void setReplyPostContent(String replyPostContent) {
        this.replyPostContent = replyPostContent;
    }

    public String getThreadTitle() {
        return threadTitle;
    }

    public void setThreadTitle(String threadTitle) {
        this.threadTitle = threadTitle;
    }
}
