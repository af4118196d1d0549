/*
 * Extends ResultDto with two int results, status and isVisitorGame, at tags 11 and 12. The
 * two-argument constructor only forwards code and msg to ResultDto, so both ints stay at 0 until
 * they are set.
 */
package com.oppo.game.sdk.domain.dto.visitor;

import com.oppo.cdo.common.domain.dto.ResultDto;

import io.protostuff.Tag;

public class VisitorStatusDto extends ResultDto {

    @Tag(11)
    private int status;

    @Tag(12)
    private int isVisitorGame;

    public VisitorStatusDto() {
    }

    public VisitorStatusDto(String code, String msg) {
        super(code, msg);
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIsVisitorGame() {
        return isVisitorGame;
    }

    public void setIsVisitorGame(int isVisitorGame) {
        this.isVisitorGame = isVisitorGame;
    }
}
