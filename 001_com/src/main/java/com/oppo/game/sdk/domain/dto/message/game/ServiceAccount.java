package com.oppo.game.sdk.domain.dto.message.game;

public class ServiceAccount {
}
