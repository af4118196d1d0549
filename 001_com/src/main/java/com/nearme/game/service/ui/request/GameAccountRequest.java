package com.nearme.game.service.ui.request;

import com.nearme.gamecenter.sdk.framework.network.NetCallback;

/**
 * The login page's game accounts request; see {@link AccountRequester}.
 */
public class GameAccountRequest {

    public static void requestGameAccounts(String token, NetCallback callback) {
        AccountRequester.requestGameAccounts(token, callback);
    }
}
