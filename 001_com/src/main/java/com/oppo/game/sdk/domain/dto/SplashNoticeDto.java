/*
 * Carries one splash notice: id, optional start time, type, url, title, content, name, and a jump
 * target with its skipType. These are added to the inherited result under tags 11 to 19.
 */
package com.oppo.game.sdk.domain.dto;

import com.oppo.cdo.common.domain.dto.ResultDto;
import io.protostuff.Tag;

public class SplashNoticeDto extends ResultDto {
    @Tag(11)
    private long id;
    /**
     * A boxed Long, unlike the primitive id above, so null marks a missing start time. Unboxing it
     * without a check throws NullPointerException.
     */
    @Tag(12)
    private Long startTime;
    /**
     * A bare int code with no meanings defined in this class.
     */
    @Tag(13)
    private int type;
    @Tag(14)
    private String url;
    @Tag(15)
    private String title;
    @Tag(16)
    private String content;
    /**
     * Read alongside skipType. This class calls that code skipType where NoticeDto calls it
     * jumpType, so code mapping between them must match each name.
     */
    @Tag(17)
    private String jumpContent;
    @Tag(18)
    private int skipType;
    @Tag(19)
    private String name;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public Long getStartTime() {
        return startTime;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getJumpContent() {
        return jumpContent;
    }

    public void setJumpContent(String jumpContent) {
        this.jumpContent = jumpContent;
    }

    public int getSkipType() {
        return skipType;
    }

    public void setSkipType(int skipType) {
        this.skipType = skipType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
