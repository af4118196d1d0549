/*
 * Reports the award a sign-in draw produced: its id, type code, name and content, and a voucher
 * object when one is included.
 */
package com.oppo.game.sdk.domain.dto;

import com.oppo.cdo.common.domain.dto.ResultDto;
import io.protostuff.Tag;

public class SigninLotteryDto extends ResultDto {
    @Tag(11)
    private int awardId;
    /**
     * A bare int code with no meanings defined here; it reads as 0 when unset.
     */
    @Tag(12)
    private int awardType;
    /**
     * Null unless the sender filled it. Nothing here ties its presence to awardType, so callers
     * check both.
     */
    @Tag(13)
    private Voucher voucher;
    @Tag(14)
    private String awardContent;
    @Tag(15)
    private String awardName;

    public int getAwardId() {
        return awardId;
    }

    public void setAwardId(int awardId) {
        this.awardId = awardId;
    }

    public int getAwardType() {
        return awardType;
    }

    public void setAwardType(int awardType) {
        this.awardType = awardType;
    }

    public Voucher getVoucher() {
        return voucher;
    }

    public void setVoucher(Voucher voucher) {
        this.voucher = voucher;
    }

    public String getAwardContent() {
        return awardContent;
    }

    public void setAwardContent(String awardContent) {
        this.awardContent = awardContent;
    }

    public String getAwardName() {
        return awardName;
    }

    public void setAwardName(String awardName) {
        this.awardName = awardName;
    }
}
