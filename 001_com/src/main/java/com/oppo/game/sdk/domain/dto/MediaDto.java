/*
 * Adds one nested MediaPopUpDto to the inherited result type; protostuff writes it under field
 * number 11, which both sides must share.
 */
package com.oppo.game.sdk.domain.dto;

import com.oppo.cdo.common.domain.dto.ResultDto;
import io.protostuff.Tag;

public class MediaDto extends ResultDto {
    @Tag(11)
    private MediaPopUpDto mediaPopUpDto;

    public MediaPopUpDto getMediaPopUpDto() {
        return mediaPopUpDto;
    }

    public void setMediaPopUpDto(MediaPopUpDto mediaPopUpDto) {
        this.mediaPopUpDto = mediaPopUpDto;
    }
}
