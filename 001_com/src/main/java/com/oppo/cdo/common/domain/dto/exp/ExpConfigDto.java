/*
 * Holds a single privacy popup setting under protostuff tag 1; toString prints it through its own
 * toString, or as "null" when it is unset.
 */
package com.oppo.cdo.common.domain.dto.exp;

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
