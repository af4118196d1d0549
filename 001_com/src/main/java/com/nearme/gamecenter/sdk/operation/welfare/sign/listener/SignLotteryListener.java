/*
 * Receives the lottery result; the grid adapter calls it on code 200.
 */
package com.nearme.gamecenter.sdk.operation.welfare.sign.listener;

import com.oppo.game.sdk.domain.dto.SigninLotteryDto;

public interface SignLotteryListener {

    void responseSuccess(SigninLotteryDto signinLotteryDto);
}
