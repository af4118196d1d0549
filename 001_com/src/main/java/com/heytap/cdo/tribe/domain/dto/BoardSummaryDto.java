/*
 * A board summary that holds only a numeric id, protostuff field 1.
 */
package com.heytap.cdo.tribe.domain.dto;

import io.protostuff.Tag;

public class BoardSummaryDto {
    @Tag(1)
    private long id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
