/*
 * Extends ResultDto with a list of GiftDto at tag 11 and an int total at tag 12.
 */
package com.oppo.game.sdk.domain.dto;

import com.oppo.cdo.common.domain.dto.ResultDto;
import io.protostuff.Tag;

import java.util.List;

public class GiftListDto extends ResultDto {
    @Tag(11)
    private List<GiftDto> gifts;
    /**
     * Set on its own, so it need not equal the size of gifts.
     */
    @Tag(12)
    private int total;

    public List<GiftDto> getGifts() {
        return gifts;
    }

    public void setGifts(List<GiftDto> gifts) {
        this.gifts = gifts;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
