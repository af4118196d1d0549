/*
 * Holds popup definitions keyed by an integer in a single map, with no protostuff tags; the map is
 * null until set.
 */
package com.oppo.game.sdk.domain.dto.popup;

import java.util.Map;

/**
 * 弹窗配置
 */
public class PopupConfig {

    private Map<Integer, PopupDto> upGradeConfig;

    public Map<Integer, PopupDto> getUpGradeConfig() {
        return upGradeConfig;
    }

    public void setUpGradeConfig(Map<Integer, PopupDto> upGradeConfig) {
        this.upGradeConfig = upGradeConfig;
    }

}
