/*
 * Describes one blog entry: ids, title, counters, a type code and links, with the video and image
 * nested as VideoDTO and ImageDTO objects. Every member is a plain getter or setter, so nothing
 * checks that the counters, ids or type fall in any range.
 */
package com.oppo.game.sdk.domain.dto.infoflow;

import io.protostuff.Tag;

public class TribeBlogDTO {
    /**
     * Nested objects stay null unless set, so a caller reading getVideoDTO().getVideoUrl() or the
     * image URL must check for null first.
     */
    @Tag(1)
    private VideoDTO videoDTO;
    @Tag(2)
    private String sourceKey;
    @Tag(3)
    private int boardId;
    @Tag(4)
    private long id;
    @Tag(5)
    private String title;
    /**
     * lastPostTime is a raw long whose unit this class does not fix; an unset value reads as 0.
     */
    @Tag(6)
    private long lastPostTime;
    /**
     * pv, commentNum and praiseNum are longs that default to 0, so a missing count and a real zero
     * look the same.
     */
    @Tag(7)
    private long pv;
    @Tag(8)
    private long commentNum;
    @Tag(9)
    private long praiseNum;
    /**
     * type is an int code whose values are not defined here; it is stored as given.
     */
    @Tag(10)
    private int type;
    @Tag(11)
    private String h5Url;
    @Tag(12)
    private ImageDTO imageDTO;

    public VideoDTO getVideoDTO() {
        return videoDTO;
    }

    public void setVideoDTO(VideoDTO videoDTO) {
        this.videoDTO = videoDTO;
    }

    public String getSourceKey() {
        return sourceKey;
    }

    public void setSourceKey(String sourceKey) {
        this.sourceKey = sourceKey;
    }

    public int getBoardId() {
        return boardId;
    }

    public void setBoardId(int boardId) {
        this.boardId = boardId;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getLastPostTime() {
        return lastPostTime;
    }

    public void setLastPostTime(long lastPostTime) {
        this.lastPostTime = lastPostTime;
    }

    public long getPv() {
        return pv;
    }

    public void setPv(long pv) {
        this.pv = pv;
    }

    public long getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(long commentNum) {
        this.commentNum = commentNum;
    }

    public long getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(long praiseNum) {
        this.praiseNum = praiseNum;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getH5Url() {
        return h5Url;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public ImageDTO getImageDTO() {
        return imageDTO;
    }

    public void setImageDTO(ImageDTO imageDTO) {
        this.imageDTO = imageDTO;
    }
}
