/*
 * A TribeMessage for a reply made to another post: besides the base user fields, it carries the
 * new reply's content and the parent post's author name and content.
 */
package com.oppo.game.sdk.domain.dto.message.tribe;

import io.protostuff.Tag;

public class ReplyToReplyMsg extends TribeMessage {
    /**
     * Tags 11 to 13 sit clear of TribeMessage's 1 to 4; a new field in either class must avoid the
     * other's numbers.
     */
    @Tag(11)
    private String replyPostContent;
    @Tag(12)
    private String parentUserName;
    @Tag(13)
    private String parentPostContent;

    public String getReplyPostContent() {
        return replyPostContent;
    }

    public void setReplyPostContent(String replyPostContent) {
        this.replyPostContent = replyPostContent;
    }

    public String getParentUserName() {
        return parentUserName;
    }

    public void setParentUserName(String parentUserName) {
        this.parentUserName = parentUserName;
    }

    public String getParentPostContent() {
        return parentPostContent;
    }

    public void setParentPostContent(String parentPostContent) {
        this.parentPostContent = parentPostContent;
    }
}
