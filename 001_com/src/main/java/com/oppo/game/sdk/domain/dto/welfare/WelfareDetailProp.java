/*
 * Describes one entry inside a content module: a type string, text content, a click label and a
 * jump URL, set by the constructor or through setters and serialized by protostuff under tags 1 to
 * 4.
 */
package com.oppo.game.sdk.domain.dto.welfare;

import io.protostuff.Tag;

public class WelfareDetailProp {
    @Tag(1)
    private String propType;
    @Tag(2)
    private String context;
    @Tag(3)
    private String clickText;
    @Tag(4)
    private String jumpUrl;

    public WelfareDetailProp() {
    }

    /**
     * Arguments are taken in tag order and stored without checks, so any of them may be null.
     */
    public WelfareDetailProp(String propType, String context, String clickText, String jumpUrl) {
        this.propType = propType;
        this.context = context;
        this.clickText = clickText;
        this.jumpUrl = jumpUrl;
    }

    public String getPropType() {
        return propType;
    }

    public void setPropType(String propType) {
        this.propType = propType;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public String getClickText() {
        return clickText;
    }

    public void setClickText(String clickText) {
        this.clickText = clickText;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }
}
