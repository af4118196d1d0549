package com.nearme.game.service.ui.loader;

import com.nearme.game.service.ui.request.AccountRequester;
import com.nearme.gamecenter.sdk.framework.network.NetCallback;

/**
 * The token login's game accounts request; see {@link AccountRequester}.
 */
public class GameAccountRequester {

    public static void requestAccounts(String token, NetCallback callback) {
        AccountRequester.requestGameAccounts(token, callback);
    }
}
