/*
 * Adds nothing to the inherited result type and declares no fields.
 */
package com.oppo.game.sdk.domain.dto.activityrank;

import com.oppo.cdo.common.domain.dto.ResultDto;

public class AwardRankDto extends ResultDto {
}
