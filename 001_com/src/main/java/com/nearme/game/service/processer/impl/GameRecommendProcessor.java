/*
 * Opens the game-recommendation screen for a request. It decodes the GRParams and copies origin
 * and secret into static BaseConfig fields, which the next request overwrites. It then passes the
 * request code, sequence number and messenger to the screen, so the reply can be routed back to
 * this request.
 */
package com.nearme.game.service.processer.impl;

import android.content.Context;

import com.heytap.cdo.component.router.ActivityRouteBuilder;
import com.nearme.game.sdk.common.model.ApiRequest;
import com.nearme.game.sdk.common.model.biz.GRParams;
import com.nearme.game.sdk.common.codec.MapCodec;
import com.nearme.game.service.processer.AbstractProcessor;
import com.nearme.gamecenter.sdk.base.BaseConfig;
import com.nearme.gamecenter.sdk.framework.router.Router;
import com.nearme.gamecenter.sdk.framework.interactive.ResultHandler;

/**
 * 游戏推荐
 */
public class GameRecommendProcessor extends AbstractProcessor {

	public GameRecommendProcessor(Context plugin, Context context, ApiRequest mRequest, ResultHandler handler) {
		super(plugin, context, mRequest, handler);
	}

	@Override
	public void execute() {
		// The cast assumes the params decode to GRParams; a null result would throw on getOrigin.
		GRParams params = (GRParams) MapCodec.decode(request.params);
		BaseConfig.recommendOrigin = params.getOrigin();
		BaseConfig.recommendSecret = params.getSecret();
		new ActivityRouteBuilder(context, Router.buildUrl("/game_recommend"))
				.putExtra("key_request_code", request.requestCode)
				.putExtra("key_seq", request.seq)
				.putExtra("key_messager", messenger)
				.start();
	}
}
