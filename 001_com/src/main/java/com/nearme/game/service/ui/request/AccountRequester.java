/*
 * The static entry sends a GameAccountsRequest, a GET to ApiUrls.HOST plus /sdk/game-accounts,
 * through the shared GcSdkNetBizManager. The answer goes to the caller's NetCallback.
 */
package com.nearme.game.service.ui.request;

import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.nearme.gamecenter.sdk.framework.network.ApiUrls;
import com.nearme.gamecenter.sdk.framework.network.GcSdkNetBizManager;
import com.nearme.gamecenter.sdk.framework.network.NetCallback;
import com.nearme.gamecenter.sdk.framework.network.request.GetRequest;
import com.oppo.game.sdk.domain.dto.user.GameAccountsDto;

/**
 * The login request: the user-center token is exchanged for the user's game accounts in this
 * game (a GameAccountsDto; code "200" is a login).
 */
public class AccountRequester {

    /**
     * The callback is raw, and the answer's type is set by the request's getResultDtoClass.
     */
    public static void requestGameAccounts(String token, NetCallback callback) {
        GcSdkNetBizManager.getInstance().sendRequest(new GameAccountsRequest(token, ScreenUtil.getPackageName()), callback);
    }

    /**
     * Package-private, so only code in this package builds it.
     */
    static final class GameAccountsRequest extends GetRequest {
        private final String token;
        private final String pkgName;

        GameAccountsRequest(String token, String pkgName) {
            this.token = token;
            this.pkgName = pkgName;
        }

        @Override
        public String getUrl() {
            return ApiUrls.HOST + "/sdk/game-accounts";
        }

        @Override
        public Class<?> getResultDtoClass() {
            // The class the server answer is read into.
            return GameAccountsDto.class;
        }
    }
}
