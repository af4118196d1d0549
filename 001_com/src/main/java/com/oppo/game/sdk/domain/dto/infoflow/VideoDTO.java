/*
 * Holds one video URL under tag 1; TribeBlogDTO nests it as its videoDTO field.
 */
package com.oppo.game.sdk.domain.dto.infoflow;

import io.protostuff.Tag;

public class VideoDTO {
    @Tag(1)
    private String videoUrl;

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
