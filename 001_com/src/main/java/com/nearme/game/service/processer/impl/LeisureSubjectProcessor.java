/*
 * Opens the casual-games area, trying the game-center app first, then the app store, and finally a
 * web page. The first two branches mark BaseConfig.leisureJumped and finish with success. The web
 * fallback finishes with failure. Every branch records its choice as "link" 1, 2 or 3 in a map
 * that is reported once at the end.
 */
package com.nearme.game.service.processer.impl;

import android.content.Context;
import android.text.TextUtils;

import com.heytap.cdo.component.router.ActivityRouteBuilder;
import com.nearme.game.sdk.common.model.ApiRequest;
import com.nearme.game.service.R;
import com.nearme.game.service.processer.AbstractProcessor;
import com.nearme.gamecenter.sdk.base.BaseConfig;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.framework.interactive.ResultHandler;
import com.nearme.gamecenter.sdk.framework.staticstics.StatHelper;
import com.nearme.gamecenter.sdk.framework.utils.SdkUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 唤起休闲专区的优先级：游戏中心 > 软件商店 > 网页
 */
public class LeisureSubjectProcessor extends AbstractProcessor {

	private final String GamesContainerActivityUrl = "games://sdk/container";

	public LeisureSubjectProcessor(Context plugin, Context context, ApiRequest mRequest, ResultHandler handler) {
		super(plugin, context, mRequest, handler);
	}

	@Override
	public void execute() {
		Map map = new HashMap();
		// A non-empty version name is taken to mean the app is installed. The market check relies
		// instead on a version code above 0.
		if (!TextUtils.isEmpty(SdkUtil.getGameAppVersionName(context))) {
			String path = "oaps://gc/cardstyle?pk=50003722&p=/card/game/v1/page/50003722&enterMod=RelaxeMore_1";
			new ActivityRouteBuilder(context, path)
					.putExtra("jump_scene", "")
					.putExtra("goback", "0")
					.start();
			BaseConfig.leisureJumped = true;
			map.put("link", "1");
			GameLogger.logDebug("JumpLeisureSubjectProcessor", "开始跳转到游戏中心超休闲专区");
			finishSuccess();
		} else if (SdkUtil.getMarketVersionCode(context) > 0) {
			String path = "oaps://mk/cardstyle?pk=50003756&p=/card/store/v3/subject/50003756&goback=1";
			new ActivityRouteBuilder(context, path)
					.putExtra("jump_scene", "")
					.putExtra("goback", "0")
					.start();
			BaseConfig.leisureJumped = true;
			map.put("link", "2");
			GameLogger.logDebug("JumpLeisureSubjectProcessor", "开始跳转到软件商店超休闲专区");
			finishSuccess();
		} else {
			// Neither app is available, so a web page opens in the container. leisureJumped stays
			// unchanged, and the caller still gets a failure even though a page was shown.
			new ActivityRouteBuilder(context, GamesContainerActivityUrl)
					.putExtra("BUNDLE_KEY_DIALOG_TITTLE_STYLE", 2)
					.putExtra("ROUTER_OPEN_HTTP", 1)
					.putExtra("BUNDLE_KEY_FRAG_URL", "https://games.example/about/?ivk_sa=1024320u")
					.start();
			map.put("link", "3");
			finishWithFailure(context.getString(R.string.gcsdk_can_not_jump_gc));
		}
		StatHelper.reportMap(context, "100163", "6303", "",
				map, false);
	}
}
