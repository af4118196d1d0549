/*
 * Single sink that takes an ApiResult and returns nothing.
 */
package com.nearme.gamecenter.sdk.framework.interactive;

import com.nearme.game.sdk.common.model.ApiResult;

public interface ResultHandler {

    void sendResult(ApiResult result);
}
