/*
 * Wraps a list of long values as the only protostuff field, tag 1, with plain accessors and a
 * toString.
 */
package com.oppo.cdo.common.domain.dto.welfare;

import io.protostuff.Tag;

import java.util.List;

public class DownloadRecordDto {

    /**
     * The list is stored and returned by reference, not copied, and may be null.
     */
    @Tag(value = 1)
    private List<Long> record;

    public List<Long> getRecord() {
        return record;
    }

    public void setRecord(List<Long> record) {
        this.record = record;
    }

    @Override
    public String toString() {
        return "DownloadRecordDto{"
                + "record="
                + record
                + '}';
    }
}
