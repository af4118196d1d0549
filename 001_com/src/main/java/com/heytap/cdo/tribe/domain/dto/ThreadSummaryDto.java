/*
 * A thread summary held as plain data: its user, published time, board summary, id, h5Url and
 * title, with getters and setters that only read and write the fields. Each protostuff @Tag number
 * fixes that field's number in the serialized form, so the numbers must not change when fields are
 * renamed or reordered, and a new field needs a number not used yet.
 */
package com.heytap.cdo.tribe.domain.dto;

import io.protostuff.Tag;

public class ThreadSummaryDto {
    @Tag(1)
    private UserDto user;
    @Tag(2)
    private long publishedTime;
    @Tag(3)
    private BoardSummaryDto boardSummary;
    @Tag(4)
    private long id;
    @Tag(5)
    private String h5Url;
    @Tag(6)
    private String title;

    public UserDto getUser() {
        return user;
    }

    public void setUser(UserDto user) {
        this.user = user;
    }

    public long getPublishedTime() {
        return publishedTime;
    }

    public void setPublishedTime(long publishedTime) {
        this.publishedTime = publishedTime;
    }

    public BoardSummaryDto getBoardSummary() {
        return boardSummary;
    }

    public void setBoardSummary(BoardSummaryDto boardSummary) {
        this.boardSummary = boardSummary;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getH5Url() {
        return h5Url;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
