package com.nearme.game.service.overseaassetstransfer.dialog;

import android.app.Activity;

import com.nearme.game.service.R;
import com.oppo.game.sdk.domain.dto.user.GameAccountsDto;

/**
 * The login's answer that the account is blocked: the server's message, closed with one button.
 */
public class AccountBlockDialog extends SimpleContentDialog {

    public AccountBlockDialog(Activity activity, GameAccountsDto gameAccountsDto) {
        super(activity);
        String message = gameAccountsDto == null ? "" : gameAccountsDto.getMsg();
        build(null, message, activity.getString(R.string.gcsdk_oversea_assets_transfer_btn_got_it), v -> dismiss(), null, null);
    }
}
