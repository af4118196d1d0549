/*
 * Wraps a single GiftDto, tagged 11, in a ResultDto, so one protostuff message carries both the
 * result fields and the gift.
 */
package com.oppo.game.sdk.domain.dto.resource;

import com.oppo.cdo.common.domain.dto.ResultDto;
import com.oppo.game.sdk.domain.dto.GiftDto;

import io.protostuff.Tag;

public class GiftDetailResp extends ResultDto {


    @Tag(value = 11)
    private GiftDto giftDto;

    public GiftDto getGiftDto() {
        return giftDto;
    }

    public void setGiftDto(GiftDto giftDto) {
        this.giftDto = giftDto;
    }
}
