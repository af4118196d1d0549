/*
 * Opens the container screen with a page URL taken from the request. The request params are
 * decoded as a single String, and that string is passed as the container's fragment URL. No finish
 * call is made here.
 */
package com.nearme.game.service.processer.impl;

import android.content.Context;

import com.heytap.cdo.component.router.ActivityRouteBuilder;
import com.nearme.game.sdk.common.model.ApiRequest;
import com.nearme.game.sdk.common.codec.MapCodec;
import com.nearme.game.service.processer.AbstractProcessor;
import com.nearme.gamecenter.sdk.framework.router.Router;
import com.nearme.gamecenter.sdk.framework.interactive.ResultHandler;

public class ContainerProcessor extends AbstractProcessor {

	public ContainerProcessor(Context plugin, Context context, ApiRequest mRequest, ResultHandler handler) {
		super(plugin, context, mRequest, handler);
	}

	@Override
	public void execute() {
		// The cast assumes the encoded params hold a String; any other decoded type throws
		// ClassCastException here.
		String frageUrl = (String) MapCodec.decode(request.params);
		new ActivityRouteBuilder(context, Router.buildUrl("/container"))
				.putExtra("BUNDLE_KEY_FRAG_URL", frageUrl)
				.start();
	}
}
