package com.oppo.game.sdk.domain.dto.ad;

public class AdTrack {
}
