/*
 * Contract for asynchronously fetching amber activity data for an account, with results or
 * failures sent through a DtoCallback.
 */
package com.nearme.gamecenter.sdk.operation.vip.repository;

import android.content.Context;

import com.nearme.gamecenter.sdk.framework.network.DtoCallback;
import com.oppo.game.sdk.domain.dto.amber.AmberActResp;

public interface AmberActivityRepository {

    void request(Context context, String accountId, String verifyToken, DtoCallback<AmberActResp> callback);

}
