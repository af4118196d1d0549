/*
 * Opens the game authorization screen for the caller, but only when the account service exists and
 * returns a non-empty token. The request's seq, request code and the inherited messenger travel
 * with the route, so the opened screen can answer this request.
 */
package com.nearme.game.service.processer.impl.account;

import android.content.Context;
import android.text.TextUtils;

import com.nearme.game.sdk.common.model.ApiRequest;
import com.nearme.game.service.processer.AbstractProcessor;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.nearme.gamecenter.sdk.framework.interactive.AccountInterface;
import com.nearme.gamecenter.sdk.framework.interactive.ResultHandler;
import com.belraren.ServiceLocator;

/**
 * 引导用户授权
 */
public class AuthUserInfoProcessor extends AbstractProcessor {

    /**
     * Looked up once per processor instance through ServiceLocator; it may be null, and execute
     * checks for that.
     */
    private final AccountInterface accountInterface = ServiceLocator.getService(AccountInterface.class);
	public AuthUserInfoProcessor(Context context, Context pluginContext, ApiRequest request,
			ResultHandler resultHandler) {
		super(context, pluginContext, request, resultHandler);
	}
	@Override
    public void execute() {
		
		GameLogger.logDebug("AuthUserInfoProcessor", "cp call auth userinfo");
    	
		// 未登录时不处理
        if (accountInterface == null || TextUtils.isEmpty(accountInterface.getGameOrSdkOrUCToken())) {
            // Returns silently here: the route is not started and the result handler is not
            // called.
            return;
        }
		
		// Starts the route on the host context; PLUGIN_NAME comes from ScreenUtil.pluginName as it
		// stands when execute runs.
		new com.heytap.cdo.component.router.ActivityRouteBuilder(context, "games://sdk/gcsdk_game_auth")
				.putValue("PARAM_START_PLUGIN_INTERNAL_ACTIVITIE", true)
				.putValue("PLUGIN_NAME", ScreenUtil.pluginName)
				.putValue("key_seq", request.seq)
				.putValue("key_request_code", request.requestCode)
				.putValue("key_messager", messenger)
				.start();
		
	}

}
