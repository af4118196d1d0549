/*
 * Holds one privacy-popup experiment payload under protostuff tag 1; toString embeds the nested
 * object's own text, or "null" when none has been set.
 */
package com.heytap.cdo.common.domain.dto.exp;

import io.protostuff.Tag;

public class ExpConfigDto {

    @Tag(1)
    private PrivacyPopupDto privacyPopupDto;

    public PrivacyPopupDto getPrivacyPopupDto() {
        return privacyPopupDto;
    }

    public void setPrivacyPopupDto(PrivacyPopupDto privacyPopupDto) {
        this.privacyPopupDto = privacyPopupDto;
    }

    @Override
    public String toString() {
        return "ExpConfigDto{" +
                "privacyPopupDto=" + privacyPopupDto +
                '}';
    }
}
