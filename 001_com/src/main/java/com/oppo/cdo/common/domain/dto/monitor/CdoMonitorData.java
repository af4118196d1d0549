/*
 * Carries one monitoring record for protostuff serialization: a request id, a string map of
 * monitoring values, and a timestamp.
 */
package com.oppo.cdo.common.domain.dto.monitor;

import io.protostuff.Tag;
import lombok.Data;

import java.util.Map;

@Data
public class CdoMonitorData {
    /**
     * 请求ID
     */
    @Tag(1)
    private String reqId;

    /**
     * 相关监控数据
     */
    @Tag(2)
    private Map<String ,String> objMap;
    /**
     * 时间戳
     */
    @Tag(3)
    private long  timeStamp;
}
