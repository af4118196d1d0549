package com.oppo.game.sdk.domain.dto.banner;

public class BannerDto {
}
