/*
 * Same shape as VisitorStatusDto without isVisitorGame: a ResultDto plus one int status at tag 11,
 * which stays 0 unless set.
 */
package com.oppo.game.sdk.domain.dto.visitor;

import com.oppo.cdo.common.domain.dto.ResultDto;

import io.protostuff.Tag;

public class VisitorUpdateDto extends ResultDto {

    @Tag(11)
    private int status;

    public VisitorUpdateDto() {
    }

    public VisitorUpdateDto(String code, String msg) {
        super(code, msg);
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
