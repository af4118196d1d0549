/*
 * Lets a receiver take the sign index data through onSignInSucceed.
 */
package com.nearme.gamecenter.sdk.operation.welfare.sign.listener;

import com.oppo.game.sdk.domain.dto.SigninIndexDto;

public interface SignInSucceedListener {
    void onSignInSucceed(SigninIndexDto signinIndexDto);
}
