package com.oppo.game.sdk.domain.dto.activityrank;

public class AwardRankDto {
}
