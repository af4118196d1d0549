/*
 * Sends the game-auth GET request for a client id and code, with the current user's token, through
 * the shared network manager; the callback gets the EcologyAuthDTO the server answers with.
 */
package com.nearme.game.service.account;

import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.interactive.AccountInterface;
import com.nearme.gamecenter.sdk.framework.interactive.account.IAuthUserInfoInterface;
import com.nearme.gamecenter.sdk.framework.network.ApiUrls;
import com.nearme.gamecenter.sdk.framework.network.GcSdkNetBizManager;
import com.nearme.gamecenter.sdk.framework.network.RequestCallback;
import com.nearme.gamecenter.sdk.framework.network.request.GetRequest;
import com.oppo.game.sdk.domain.dto.user.EcologyAuthDTO;

/**
 * Asks the server to authorise the game (clientId) to the logged-in user's info with the code the
 * auth page got; the answer is an EcologyAuthDTO.
 */
public class AuthUserInfoImpl implements IAuthUserInfoInterface {

    @Override
    public void requestGameAuth(String clientId, String code, RequestCallback<EcologyAuthDTO> callback) {
        AccountInterface account = ServiceLocator.getService(AccountInterface.class);
        // Without an account service or a token, an empty token is sent rather than null.
        String token = account == null ? null : account.getGameOrSdkOrUCToken();
        GcSdkNetBizManager.getInstance().sendRequest(new GameAuthRequest(token == null ? "" : token, clientId, code), callback);
    }

    /**
     * Holds the token, client id and code for one request, and overrides only the URL and the
     * result class.
     */
    static final class GameAuthRequest extends GetRequest {
        private final String token;
        private final String clientId;
        private final String code;

        GameAuthRequest(String token, String clientId, String code) {
            this.token = token;
            this.clientId = clientId;
            this.code = code;
        }

        @Override
        public String getUrl() {
            return ApiUrls.HOST + "/sdk/game-auth";
        }

        @Override
        public Class<?> getResultDtoClass() {
            // The class the answer is to be read as, matching the callback's EcologyAuthDTO type.
            return EcologyAuthDTO.class;
        }
    }
}
