package com.oppo.game.sdk.domain.dto.signinpoint;

public class SignInStatusDto {
}
