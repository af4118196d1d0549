/*
 * Holds one image URL under tag 1; TribeBlogDTO nests it as its imageDTO field.
 */
package com.oppo.game.sdk.domain.dto.infoflow;

import io.protostuff.Tag;

public class ImageDTO {
    @Tag(1)
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
