/*
 * Describes one gift inside a popup: a long config id, a name, content text, an int value and a
 * picture URL, under protostuff tags 1 to 5. Numeric fields default to 0 when unset, so a zero id
 * cannot be told apart from a missing one here.
 */
package com.oppo.game.sdk.domain.dto.popup;

import io.protostuff.Tag;

public class PopupGiftDto {

    @Tag(1)
    private long giftConfigId;
    @Tag(2)
    private String giftName;
    @Tag(3)
    private String giftContent;
    @Tag(4)
    private int giftValue;
    @Tag(5)
    private String picUrl;


    public long getGiftConfigId() {
        return giftConfigId;
    }

    public void setGiftConfigId(long giftConfigId) {
        this.giftConfigId = giftConfigId;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getGiftContent() {
        return giftContent;
    }

    public void setGiftContent(String giftContent) {
        this.giftContent = giftContent;
    }

    public int getGiftValue() {
        return giftValue;
    }

    /**
     * giftValue is an int with no unit or range check applied here.
     */
    public void setGiftValue(int giftValue) {
        this.giftValue = giftValue;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    @Override
    public String toString() {
        return "PopupGiftDto{" +
                "giftConfigId='" + giftConfigId + '\'' +
                ", giftName='" + giftName + '\'' +
                ", giftContent='" + giftContent + '\'' +
                ", giftValue=" + giftValue +
                '}';
    }
}
