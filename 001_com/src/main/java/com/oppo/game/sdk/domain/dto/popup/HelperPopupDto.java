/*
 * Wraps only a list of PopupDto under protostuff tag 1, with no ResultDto base; the list is null
 * until set.
 */
package com.oppo.game.sdk.domain.dto.popup;

import io.protostuff.Tag;

import java.util.List;

public class HelperPopupDto {
    @Tag(1)
    private List<PopupDto> popupDtoList;


    public List<PopupDto> getPopupDtoList() {
        return popupDtoList;
    }

    public void setPopupDtoList(List<PopupDto> popupDtoList) {
        this.popupDtoList = popupDtoList;
    }
}
