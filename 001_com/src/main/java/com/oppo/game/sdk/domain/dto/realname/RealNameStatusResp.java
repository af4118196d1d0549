package com.oppo.game.sdk.domain.dto.realname;

public class RealNameStatusResp {
}
