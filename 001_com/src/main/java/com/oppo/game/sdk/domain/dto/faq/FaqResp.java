/*
 * Result object that adds three URL strings to the inherited ResultDto fields; the setters store
 * what they get, with no format check.
 */
package com.oppo.game.sdk.domain.dto.faq;

import com.oppo.cdo.common.domain.dto.ResultDto;
import io.protostuff.Tag;

public class FaqResp extends ResultDto {
    /**
     * Numbering starts at 11 here; a tag must not repeat one that ResultDto already uses in the
     * same schema.
     */
    @Tag(11)
    private String selfServiceUrl;
    @Tag(12)
    private String url;
    @Tag(13)
    private String realNameUrl;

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

    public String getRealNameUrl() {
        return realNameUrl;
    }

    public void setRealNameUrl(String realNameUrl) {
        this.realNameUrl = realNameUrl;
    }
}
