/*
 * Groups a pay-guide popup (tag 31) and a list of award popups (tag 32), and is held by
 * PriorityPopupDto under tag 11.
 */
package com.oppo.game.sdk.domain.dto.popup;

import io.protostuff.Tag;

import java.util.ArrayList;
import java.util.List;

public class WelfarePopupDto {


    @Tag(31)
    private PopupDto payGuidePopup;

    @Tag(32)
    private List<PopupDto> sdkAwardPopup;

    public PopupDto getPayGuidePopup() {
        return payGuidePopup;
    }

    public void setPayGuidePopup(PopupDto payGuidePopup) {
        this.payGuidePopup = payGuidePopup;
    }

    /**
     * The first call stores an empty list, so the result is never null and callers can add to it
     * directly.
     */
    public List<PopupDto> getSdkAwardPopup() {
        if (sdkAwardPopup == null) {
            sdkAwardPopup = new ArrayList<>();
        }
        return sdkAwardPopup;
    }

    public void setSdkAwardPopup(List<PopupDto> sdkAwardPopup) {
        this.sdkAwardPopup = sdkAwardPopup;
    }
}
