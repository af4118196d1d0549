package com.oppo.game.sdk.domain.dto.message.game;

import com.oppo.cdo.common.domain.dto.ResultDto;

public class GameMessageDTO extends ResultDto {
}
