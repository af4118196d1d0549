/*
 * Holds one message tip (title, creation time, body text and a numeric id), each bound to a fixed
 * protostuff field number from 1 to 4.
 */
package com.oppo.game.sdk.domain.dto;

import io.protostuff.Tag;

public class MsgTipDto {
    @Tag(1)
    private String title;
    /**
     * Creation time is kept as text, so no date parsing or time-zone handling happens in this
     * class.
     */
    @Tag(2)
    private String createTime;
    @Tag(3)
    private String content;
    @Tag(4)
    private long id;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
