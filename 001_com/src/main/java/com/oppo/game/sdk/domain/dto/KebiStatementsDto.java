/*
 * Extends ResultDto with a list of KebiStatement entries and a boolean end flag, under protostuff
 * tags 11 and 12.
 */
package com.oppo.game.sdk.domain.dto;

import com.oppo.cdo.common.domain.dto.ResultDto;

import io.protostuff.Tag;

import java.util.List;

public class KebiStatementsDto extends ResultDto {

    /**
     * Defaults to false when unset.
     */
    @Tag(value = 11)
    private boolean end;

    @Tag(value = 12)
    private List<KebiStatement> statements;

    public boolean isEnd() {
        return end;
    }

    public void setEnd(boolean end) {
        this.end = end;
    }

    public List<KebiStatement> getStatements() {
        return statements;
    }

    public void setStatements(List<KebiStatement> statements) {
        this.statements = statements;
    }
}
