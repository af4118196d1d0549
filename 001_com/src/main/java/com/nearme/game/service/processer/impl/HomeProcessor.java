/*
 * Starts the SDK home screen through the router. It neither reads the request nor sends any
 * result.
 */
package com.nearme.game.service.processer.impl;

import android.content.Context;

import com.heytap.cdo.component.router.ActivityRouteBuilder;
import com.nearme.game.sdk.common.model.ApiRequest;
import com.nearme.game.service.processer.AbstractProcessor;
import com.nearme.gamecenter.sdk.framework.router.Router;
import com.nearme.gamecenter.sdk.framework.interactive.ResultHandler;

public class HomeProcessor extends AbstractProcessor {

	public HomeProcessor(Context plugin, Context context, ApiRequest mRequest, ResultHandler handler) {
		super(plugin, context, mRequest, handler);
	}

	@Override
	public void execute() {
		ActivityRouteBuilder activityRouteBuilder = new ActivityRouteBuilder(context, Router.buildUrl("/home"));
		activityRouteBuilder.start();
	}
}
