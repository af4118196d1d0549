package com.oppo.game.sdk.domain.dto.redpacket;

public class RedPacketAccountBindStatusDto {
}
