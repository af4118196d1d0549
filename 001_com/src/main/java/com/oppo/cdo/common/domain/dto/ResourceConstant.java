/*
 * Defines one bit flag: 1 << 0 is 1, the lowest bit.
 */
package com.oppo.cdo.common.domain.dto;

public class ResourceConstant {
    /**
     * 应用不支持启动器标签
     */
    public static final int RESOURCE_FLAG_NO_LAUNCHER = 1 << 0;
}
