/*
 * Holds a single nullable Integer, type, which protostuff serializes under tag 1.
 */
package com.oppo.cdo.common.domain.dto.ad;

import io.protostuff.Tag;

public class TransAdInfoEventDto {
    @Tag(1)
    protected Integer type;

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
