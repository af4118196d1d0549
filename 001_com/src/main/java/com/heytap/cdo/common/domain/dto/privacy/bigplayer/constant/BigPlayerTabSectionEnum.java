/*
 * Three tab section constants; their declaration order sets each ordinal.
 */
package com.heytap.cdo.common.domain.dto.privacy.bigplayer.constant;

public enum BigPlayerTabSectionEnum {
    HEAD_OP, DAILY_WELFARE, AMBER_WELFARE
}
