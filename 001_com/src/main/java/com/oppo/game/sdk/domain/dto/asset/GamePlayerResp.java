/*
 * Adds no fields of its own to the inherited result type.
 */
package com.oppo.game.sdk.domain.dto.asset;

import com.oppo.cdo.common.domain.dto.ResultDto;

public class GamePlayerResp extends ResultDto {
}
