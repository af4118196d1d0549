/*
 * Adds no fields, so it carries only what ResultDto defines.
 */
package com.oppo.game.sdk.domain.dto.realname;

import com.oppo.cdo.common.domain.dto.ResultDto;

public class RealNameSexQueryResp extends ResultDto {
}
