/*
 * Task report request with four protostuff-tagged fields. Lombok @Data generates accessors, equals
 * and hashCode, and it skips toString because one is written here that prints every field.
 */
package com.oppo.cdo.common.domain.dto.task;

import io.protostuff.Tag;
import lombok.Data;

@Data
public class ReportTaskRequest {
    @Tag(1)
    private int browseTime;
    @Tag(2)
    private int subType;
    @Tag(3)
    private int source;
    @Tag(4)
    private String eventType;

    @Override
    public String toString() {
        return "ReportTaskRequest{"+
                "browseTime="+browseTime+
                ", subType="+subType+
                ", source="+source+
                ", eventType='"+eventType+'\''+
                '}';
    }
}
