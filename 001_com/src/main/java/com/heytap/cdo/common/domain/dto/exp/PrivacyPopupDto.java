/*
 * Reads the privacy popup type from the inherited config under the key "privacyPopupType".
 */
package com.heytap.cdo.common.domain.dto.exp;

import com.oppo.cdo.common.domain.dto.exp.ExpBaseDto;

/**
 * 隐私弹窗类型
 */
public class PrivacyPopupDto extends ExpBaseDto{

    //隐私弹窗类型
    public String getPrivacyPopupType(){
        return config.get("privacyPopupType");
    }

}
