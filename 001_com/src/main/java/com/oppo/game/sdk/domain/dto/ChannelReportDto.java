/*
 * Adds no fields of its own and only gives ResultDto a distinct type.
 */
package com.oppo.game.sdk.domain.dto;

import com.oppo.cdo.common.domain.dto.ResultDto;

public class ChannelReportDto extends ResultDto {
}
