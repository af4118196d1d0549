package com.oppo.game.sdk.domain.dto;

public class IntimatePayUrlDto {
}
