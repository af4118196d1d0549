/*
 * Adds one list of PopupDto, tagged 11, to a ResultDto result; the list stays null until set.
 */
package com.oppo.game.sdk.domain.dto.popup;

import com.oppo.cdo.common.domain.dto.ResultDto;

import io.protostuff.Tag;

import java.util.List;

public class HighPriorityPopupDto extends ResultDto {

    @Tag(11)
    private List<PopupDto> popupDtoList;

    public HighPriorityPopupDto() {
    }

    /**
     * Sets only the inherited code and message, so the popup list stays null and callers see no
     * popups.
     */
    public HighPriorityPopupDto(String code, String msg) {
        super(code, msg);
    }

    public List<PopupDto> getPopupDtoList() {
        return popupDtoList;
    }

    public void setPopupDtoList(List<PopupDto> popupDtoList) {
        this.popupDtoList = popupDtoList;
    }

    @Override
    public String toString() {
        return "HighPriorityPopupDto{" +
                "popupDtoList=" + popupDtoList +
                '}';
    }
}
