package com.oppo.game.sdk.domain.dto.accountsharing;

public class AccountSharingPopupDto {
}
