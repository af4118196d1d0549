/*
 * Same shape as YouthOrderResponse: one documents string at tag 11 on top of ResultDto, null
 * unless set.
 */
package com.oppo.game.sdk.domain.dto.strategy;

import com.oppo.cdo.common.domain.dto.ResultDto;
import io.protostuff.Tag;

public class YouthTimeNoticeDto extends ResultDto {
    @Tag(11)
    private String documents;

    public String getDocuments() {
        return documents;
    }

    public void setDocuments(String documents) {
        this.documents = documents;
    }
}
