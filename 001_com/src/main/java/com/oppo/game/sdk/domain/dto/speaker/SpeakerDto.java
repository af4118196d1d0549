/*
 * Holds four values at tags 1 to 4: a content string, a list of long ids, a jump URL and a string
 * type. All are null until set.
 */
package com.oppo.game.sdk.domain.dto.speaker;

import io.protostuff.Tag;

import java.util.List;

public class SpeakerDto {
    @Tag(1)
    private String content;
    /**
     * idList holds boxed Long values, so unboxing a null element to long throws
     * NullPointerException.
     */
    @Tag(2)
    private List<Long> idList;
    @Tag(3)
    private String jumpUrl;
    @Tag(4)
    private String type;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<Long> getIdList() {
        return idList;
    }

    public void setIdList(List<Long> idList) {
        this.idList = idList;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
