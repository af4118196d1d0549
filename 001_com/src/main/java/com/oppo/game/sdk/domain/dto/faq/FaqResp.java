package com.oppo.game.sdk.domain.dto.faq;

import io.protostuff.Tag;

public class FaqResp {
    @Tag(1)
    private String selfServiceUrl;
    @Tag(2)
    private String url;

    public String getSelfServiceUrl() {
        return selfServiceUrl;
    }

    public void setSelfServiceUrl(String selfServiceUrl) {
        this.selfServiceUrl = selfServiceUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
