/*
 * Opens the community page for the calling game, or falls back to other screens. It needs the
 * forum switch from the preloaded switch data and a launchable target app. Newer targets get a URL
 * that is cached in shared prefs together with the switch's update time. Older targets get a local
 * guider page instead.
 */
package com.nearme.game.service.processer.impl;

import android.content.Context;
import android.text.TextUtils;

import com.heytap.cdo.component.router.ActivityRouteBuilder;
import com.nearme.game.sdk.common.model.ApiRequest;
import com.nearme.game.service.R;
import com.nearme.game.service.manager.PreLoadDataManager;
import com.nearme.game.service.processer.AbstractProcessor;
import com.nearme.gamecenter.sdk.framework.router.Router;
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.nearme.gamecenter.sdk.framework.interactive.ResultHandler;
import com.nearme.gamecenter.sdk.framework.network.GcSdkNetBizManager;
import com.nearme.gamecenter.sdk.framework.network.NetCallback;
import com.nearme.gamecenter.sdk.framework.network.request.impl.PkgNameRequest;
import com.nearme.gamecenter.sdk.framework.oaps.GcLauncherManager;
import com.nearme.gamecenter.sdk.framework.staticstics.StatHelper;
import com.nearme.gamecenter.sdk.framework.utils.SdkUtil;
import com.nearme.gamecenter.sdk.framework.utils.SharedPrefsHelper;
import com.oppo.game.sdk.domain.dto.SdkSwitchDto;
import com.syterex.network.internal.NetWorkError;

public class ForumProcessor extends AbstractProcessor {


	public ForumProcessor(Context plugin, Context context, ApiRequest mRequest, ResultHandler handler) {
		super(plugin, context, mRequest, handler);
	}

	@Override
	public void execute() {
		// A missing switch DTO, or a DTO without a forum switch, ends the request as a failure.
		SdkSwitchDto dto = PreLoadDataManager.SwitchDtoStore.getSwitchDto();
		if (dto != null && dto.getForumSwitch() != null) {
			// 检测能否跳转到GC
			if (!SdkUtil.canLaunchGCApp(context)) {
				finishWithFailure(context.getString(R.string.gcsdk_can_not_jump_gc));
				return;
			}
			if (GcLauncherManager.isUpgradeSupported(context)) {
				long localLastUpdateTime = SharedPrefsHelper.getInstance().getLong("LAST_FORUM_URL_UPDATE_TIME");
				long nativeLastUpdateTime = dto.getForumSwitch().getLastUpdateTime();
				String localCachedUrl = SharedPrefsHelper.getInstance().getString("LOCAL_CACHED_FORUM_URL");
				// The cache is used only when a URL is stored and its saved time equals the
				// switch's time. For example, saved 100 and switch 100 reuses the cached URL,
				// while a switch time of 120 forces a fetch that then stores 120.
				if (!TextUtils.isEmpty(localCachedUrl) && nativeLastUpdateTime == localLastUpdateTime) {
					new ActivityRouteBuilder(context, localCachedUrl)
							.putExtra("jump_scene", "")
							.putExtra("enterMod", "sdk_community_interface")
							.putExtra("goback", "1")
							.start();
					// The three report values separate the branches: "1:1" for a configured URL,
					// "1:0" for the home fallback and "1:2" for the guider.
					StatHelper.reportFlag(context, "100157", "5709", "1:1", false);
					finishSuccessWithMessage("go config url.");
				} else {
					final long finalNativeLastUpdateTime = nativeLastUpdateTime;
					fetchForumUrl(finalNativeLastUpdateTime);
				}
			} else {
				//低版本
				openForumGuider();
				// The guider is still shown, yet the request is reported to the caller as a
				// failure.
				finishWithFailure("show guider view.");
			}
		} else {
			finishWithFailure("Forum is not open.");
		}
	}

	// 上次获得的GC 社区URL保存在本地。 如果未更新则本地获取跳转，否则网络获取。
	private void fetchForumUrl(final long lastUpdateTime) {
		PkgNameRequest request = new PkgNameRequest(ScreenUtil.getPackageName());
		// Both a network error and an empty response fall back to the community home page and
		// still finish with success. Only a non-empty URL is cached.
		GcSdkNetBizManager.getInstance().sendRawGet(request, new NetCallback() {
			@Override
			public void onResponse(Object result) {
				handleForumUrl((String) result);
			}

			@Override
			public void onErrorResponse(NetWorkError netWorkError) {
				GcLauncherManager.navigateWithScene(context,
						"oaps://gc/home?enterMod=sdk_community&m=32", "");
				StatHelper.reportFlag(context, "100157", "5709", "1:0", false);
				finishSuccessWithMessage("go forum home");
			}

			public void handleForumUrl(String forumUrl) {
				if (!TextUtils.isEmpty(forumUrl)) {
					// The URL and the time are written together, so the next call compares against
					// the time that matches this URL.
					SharedPrefsHelper.getInstance().putString("LOCAL_CACHED_FORUM_URL", forumUrl);
					SharedPrefsHelper.getInstance().putLong("LAST_FORUM_URL_UPDATE_TIME",
							lastUpdateTime);
					new ActivityRouteBuilder(context, forumUrl)
							.putExtra("jump_scene", "")
							.putExtra("enterMod", "sdk_community_interface")
							.putExtra("goback", "1")
							.start();
					StatHelper.reportFlag(context, "100157", "5709", "1:1", false);
					finishSuccessWithMessage("go config url");
				} else {
					GcLauncherManager.navigateWithScene(context,
							"oaps://gc/home?enterMod=sdk_community&m=32", "");
					StatHelper.reportFlag(context, "100157", "5709", "1:0", false);
					finishSuccessWithMessage("go forum home");
				}
			}
		});
	}

	// GC 社区引导页
	private void openForumGuider() {
		ActivityRouteBuilder routeBuilder = new ActivityRouteBuilder(context,
				Router.buildUrl("/container"));
		String forumGuiderPath = Router.buildUrl("/home/community/guider");
		routeBuilder.putExtra("BUNDLE_KEY_FRAG_URL",
				forumGuiderPath).start();
		StatHelper.reportFlag(context, "100157", "5709", "1:2", false);
	}
}
