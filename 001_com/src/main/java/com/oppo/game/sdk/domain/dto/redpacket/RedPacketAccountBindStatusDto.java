/*
 * Adds no fields; it is a distinct type carrying only what ResultDto holds.
 */
package com.oppo.game.sdk.domain.dto.redpacket;

import com.oppo.cdo.common.domain.dto.ResultDto;

public class RedPacketAccountBindStatusDto extends ResultDto {
}
