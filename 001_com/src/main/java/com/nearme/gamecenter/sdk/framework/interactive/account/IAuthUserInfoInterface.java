/*
 * Declares one request that takes a client id and a code and hands an EcologyAuthDTO result to the
 * given RequestCallback.
 */
package com.nearme.gamecenter.sdk.framework.interactive.account;

import com.nearme.gamecenter.sdk.framework.network.RequestCallback;
import com.oppo.game.sdk.domain.dto.user.EcologyAuthDTO;

public interface IAuthUserInfoInterface {

    void requestGameAuth(String clientId, String code, RequestCallback<EcologyAuthDTO> AuthUserInforesult);
}
