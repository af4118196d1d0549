/*
 * Holds a detailUrl, a long id and a posterImage, at protostuff tags 1 to 3.
 */
package com.oppo.game.sdk.domain.dto;

import io.protostuff.Tag;

public class ActivityDto {
    @Tag(1)
    private String detailUrl;
    /**
     * A primitive long, so an unset id reads as 0 rather than null.
     */
    @Tag(2)
    private long id;
    @Tag(3)
    private String posterImage;

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getPosterImage() {
        return posterImage;
    }

    public void setPosterImage(String posterImage) {
        this.posterImage = posterImage;
    }
}
