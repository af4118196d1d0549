/*
 * Sends the player to the privilege page of the target app. If that app cannot be launched, the
 * request fails with a localized message. Otherwise the method builds the page URL from the game's
 * package name and app id, starts it, reports the jump and finishes with success.
 */
package com.nearme.game.service.processer.impl;

import android.content.Context;

import com.heytap.cdo.component.router.ActivityRouteBuilder;
import com.nearme.game.sdk.common.model.ApiRequest;
import com.nearme.game.service.processer.AbstractProcessor;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.nearme.gamecenter.sdk.framework.interactive.ResultHandler;
import com.nearme.gamecenter.sdk.framework.staticstics.StatHelper;
import com.nearme.gamecenter.sdk.framework.utils.SdkUtil;
import com.nearme.gamecenter.sdk.operation.R;

import java.text.MessageFormat;

public class JumpGCPrivilegeProcessor extends AbstractProcessor {

	public JumpGCPrivilegeProcessor(Context plugin, Context context, ApiRequest mRequest, ResultHandler handler) {
		super(plugin, context, mRequest, handler);
	}

	@Override
	public void execute() {
		// 检测能否跳转到GC
		if (!SdkUtil.canLaunchGCApp(context)) {
			finishWithFailure(context.getString(R.string.gcsdk_can_not_jump_gc));
			return;
		}
		String path = "oaps://gc/task/pri?enterId=11&enterMod=sdk_privilege&from=4&pkg={0}&id={1}";
		// The app id is turned into a String before formatting. MessageFormat would render a
		// number argument with grouping separators, such as 1,234, which would break the id
		// parameter.
		path = MessageFormat.format(path, ScreenUtil.getPackageName(), String.valueOf(ScreenUtil.getAppId()));
		new ActivityRouteBuilder(context, path).start();
		StatHelper.reportFlag(context, "100163", "6302",
				"", false);
		GameLogger.logDebug("JumpGCPrivilegeProcessor", "jump to privilege page.");
		finishSuccess();
	}
}
