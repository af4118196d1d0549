/*
 * Records a named stage, a boxed Long time and string extras for protostuff serialization.
 */
package com.oppo.cdo.common.domain.dto.monitor;

import io.protostuff.Tag;
import lombok.Data;

import java.util.Map;

@Data
public class TimeMonitor {
    @Tag(1)
    private String stage;

    @Tag(2)
    private Long time;

    @Tag(3)
    private Map<String,String> extMap;
}
