/*
 * Returns the value stored under the key "privacyPopupType" in the inherited config.
 */
package com.oppo.cdo.common.domain.dto.exp;

public class PrivacyPopupDto extends ExpBaseDto {


  public String getPrivacyPopupType() {
    return config.get("privacyPopupType");
  }
}
