package com.oppo.game.sdk.domain.dto.pushresource;

public class PushResourceDto {
}
