package com.oppo.game.sdk.domain.dto.pushresource;

import com.oppo.cdo.common.domain.dto.ResultDto;

public class PushResourceDto extends ResultDto {
}
