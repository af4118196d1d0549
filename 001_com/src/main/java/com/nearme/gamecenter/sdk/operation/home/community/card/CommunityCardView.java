/*
 * Builds the community card for the home page, fills it from a TribeMsgDto and decides how to open
 * the game community when it is tapped. createView must run first, because it stores the context
 * and the child views that bindData and the navigation code read. A tap goes through openForum to
 * navigateToForum, which shows the forum guide, opens a fixed game-center home link, or opens a
 * forum URL kept in shared preferences. A fresh URL is fetched when the cached one is empty or its
 * update time differs from the server switch. Each route reports a 5709 flag whose value tells
 * which target was used.
 */
package com.nearme.gamecenter.sdk.operation.home.community.card;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.nearme.gamecenter.sdk.framework.interactive.FragManagerInterface;
import com.nearme.gamecenter.sdk.framework.interactive.PreloadInterface;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.network.GcSdkNetBizManager;
import com.nearme.gamecenter.sdk.framework.network.NetCallback;
import com.nearme.gamecenter.sdk.framework.network.request.impl.PkgNameRequest;
import com.nearme.gamecenter.sdk.framework.oaps.GcLauncherManager;
import com.nearme.gamecenter.sdk.framework.staticstics.StatHelper;
import com.nearme.gamecenter.sdk.framework.utils.ImageLoaderHelper;
import com.nearme.gamecenter.sdk.framework.utils.SdkUtil;
import com.nearme.gamecenter.sdk.framework.utils.SharedPrefsHelper;
import com.nearme.gamecenter.sdk.framework.utils.ToastUtil;
import com.nearme.gamecenter.sdk.framework.utils.UriUtil;
import com.nearme.gamecenter.sdk.operation.R;
import com.nearme.gamecenter.sdk.operation.guide.ForumGuiderFragment;
import com.nearme.gamecenter.sdk.operation.home.HomeCallback;
import com.oppo.game.sdk.domain.dto.infoflow.TribeMsgDto;
import com.belraren.imageloader.DisplayOptions;
import com.syterex.network.internal.NetWorkError;

import java.text.DecimalFormat;

public class CommunityCardView implements HomeCallback<TribeMsgDto> {

    private ImageView bannerImageView;
    private TextView gameNameView;
    private TextView postCountView;
    private TextView subscriptionCountView;
    private FrameLayout bannerMaskLayout;
    private View itemView;
    /**
     * The context passed to createView; the navigation steps use this one instead of the context
     * they receive.
     */
    private Context context;
    /**
     * The last bound DTO, kept only to detect when a different one arrives.
     */
    private TribeMsgDto tribeMsg;
    private String boardUrl;

    public void setBoardUrl(String boardUrl) {
        this.boardUrl = boardUrl;
    }

    public View createView(Context ctx) {
        this.context = ctx;

        // Inflated without a parent; the caller attaches the returned view itself.
        itemView = LayoutInflater.from(ctx).inflate(R.layout.gcsdk_home_community_item3_alternative, null);

        gameNameView = itemView.findViewById(R.id.tv_gcsdk_home_community_game_name);
        postCountView = itemView.findViewById(R.id.tv_gcsdk_home_community_post_count_number);
        subscriptionCountView = itemView.findViewById(R.id.tv_gcsdk_home_community_subscription_count_number);
        bannerMaskLayout = itemView.findViewById(R.id.fl_gcsdk_community_round_bg_mask);
        bannerImageView = itemView.findViewById(R.id.iv_gcsdk_community_round_bg);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping anywhere on the card starts the forum navigation.
                openForum(view.getContext());
            }
        });

        return itemView;
    }

    @Override
    public void bindData(Context context, TribeMsgDto tribeMsg, int position) {
        if (tribeMsg == null) {
            return;
        }
        // The exposure flag is reported once per distinct DTO instance, compared by reference, so
        // rebinding the same object does not report again. this.context must already have been set
        // by createView.
        if (this.tribeMsg != tribeMsg) {
            StatHelper.reportFlag(this.context, "100157", "5728", null, false);
        }
        this.tribeMsg = tribeMsg;

        // Both counts are shown in units of ten thousand with two decimals. A blogNum of 12345
        // gives 1.2345, shown as 1.23, and 500 gives 0.05. A null count shows 0.
        DecimalFormat df = new DecimalFormat("##0.00");

        String blogNum = "0";
        if (tribeMsg.getBlogNum() != null) {
            blogNum = df.format(tribeMsg.getBlogNum().floatValue() / 10000.0F);
        }
        postCountView.setText(context.getString(R.string.gcsdk_wel_entry_game_community_desc_num, blogNum));


        String subscribeNum = "0";
        if (tribeMsg.getSubscribeNum() != null) {
            subscribeNum = df.format(tribeMsg.getSubscribeNum().floatValue() / 10000.0F);
        }
        subscriptionCountView.setText(context.getString(R.string.gcsdk_wel_entry_game_community_desc_num, subscribeNum));

        // The default name is set first, so a rebind with an empty app name does not keep the
        // previous game's name.
        gameNameView.setText(context.getString(R.string.gcsdk_wel_entry_game_community_default_game_name));
        if (!TextUtils.isEmpty(tribeMsg.getAppName())) {
            gameNameView.setText(tribeMsg.getAppName());
        }

        // The darkening mask is added only together with a banner image; without a URL, the image
        // and foreground stay as they were.
        if (!TextUtils.isEmpty(tribeMsg.getBannerUrl())) {
            ImageLoaderHelper.getInstance().display(tribeMsg.getBannerUrl(), bannerImageView,
                    new DisplayOptions.Builder().build());
            bannerMaskLayout.setForeground(context.getResources().
                    getDrawable(R.drawable.gcsdk_community_banner_mask));
        }
    }

    public void openForum(Context context) {
        // Without the preload service there are no switch settings to read, so the guide is shown
        // instead.
        PreloadInterface preloadInterface =
                ServiceLocator.getService(PreloadInterface.class);
        if (null == preloadInterface) {
            openForumGuide();
            return;
        }
        navigateToForum(context, preloadInterface);
    }

    private void navigateToForum(Context context, PreloadInterface preloadInterface) {
        // If the game center app cannot be launched, only a toast appears and no flag is reported.
        if (!SdkUtil.canLaunchGCApp(this.context)) {
            ToastUtil.showToastById(this.context, R.string.gcsdk_can_not_jump_gc);
            return;
        }
        // Without upgrade support, the guide page is shown instead of any deep link.
        if (!GcLauncherManager.isUpgradeSupported(this.context)) {
            openForumGuide();
            return;
        }
        // The cached-URL path is used only when the switch DTO and its forum switch are present
        // and allowAccess is true. Otherwise the fixed game-center home link is opened and flag
        // 0:0 is reported.
        if (null != preloadInterface.getSdkSwitchDto()
                && null != preloadInterface.getSdkSwitchDto().getForumSwitch()
                && preloadInterface.getSdkSwitchDto().getForumSwitch().getAllowAccess()) {

            // These two preference keys are written together in fetchForumUrl, pairing a URL with
            // the server update time it was fetched under.
            long cachedUrlUpdateTime = SharedPrefsHelper.getInstance().getLong("LAST_FORUM_URL_UPDATE_TIME");
            String cachedUrl = SharedPrefsHelper.getInstance().getString("LOCAL_CACHED_FORUM_URL");

            jumpToCachedUrl(context, cachedUrlUpdateTime,
                    preloadInterface.getSdkSwitchDto().getForumSwitch().getLastUpdateTime(), cachedUrl);
        } else {
            GcLauncherManager.navigateWithSceneAndPage(this.context, UriUtil.appendQueryParam("oaps://gc/home?enterMod=sdk_community&m=32", "enterMod", "CommunityEnter_2"), "/home/community", "2", "1");
            StatHelper.reportFlag(this.context, "100157",
                    "5709", "0:0", false);
        }
    }

    // The cached forum URL is reused only while its update time matches the server's.
    private void jumpToCachedUrl(Context context, long cachedUrlUpdateTime, long lastUpdateTime, String cachedUrl) {
        // An empty cached URL forces a fetch even when the stored time matches.
        if (TextUtils.isEmpty(cachedUrl) || lastUpdateTime != cachedUrlUpdateTime) {
            fetchForumUrl(context, lastUpdateTime);
        } else {
            // enterMod=CommunityEnter_2 is appended to the cached URL. The route extras carry the
            // same scene, module and page values that the other paths pass to
            // navigateWithSceneAndPage.
            new com.heytap.cdo.component.router.ActivityRouteBuilder(this.context, UriUtil.appendQueryParam(cachedUrl, "enterMod", "CommunityEnter_2"))
                    .putValue("jump_scene", "/home/community")
                    .putValue("enterMod", "sdk_community")
                    .putValue("goback", "1")
                    .putValue("module_id", "2")
                    .putValue("page_id", "1")
                    .start();
            StatHelper.reportFlag(this.context, "100157",
                    "5709", "0:1", false);
        }
    }

    private void openForumGuide() {
        FragManagerInterface fragManagerInterface = ServiceLocator.getService(FragManagerInterface.class);
        // The guide is a fragment, so it is added only when the stored context is an Activity
        // whose fragment manager can host it. Otherwise the tap does nothing and no flag is
        // reported.
        if (fragManagerInterface != null && context != null && context instanceof Activity) {
            StatHelper.reportFlag(context, "100157",
                    "5709", "0:2", false);
            fragManagerInterface.addFragmentNewInstance(((Activity) context).getFragmentManager(),
                    ForumGuiderFragment.class, true, null);
        }

    }

    private void fetchForumUrl(Context context, long lastUpdateTime) {
        // The request carries only the package name, and the response body is used directly as the
        // forum URL text.
        GcSdkNetBizManager.getInstance().sendRawGet(new PkgNameRequest(ScreenUtil.getPkgName()), new NetCallback<String>() {
            @Override
            public void onResponse(String data) {
                handleForumUrl(data);
            }

            public void handleForumUrl(String data) {
                if (!TextUtils.isEmpty(data)) {
                    // The URL is cached with the server time passed in, not the time of the fetch,
                    // so jumpToCachedUrl reuses it until the server's forum switch time changes.
                    SharedPrefsHelper.getInstance().putString("LOCAL_CACHED_FORUM_URL", data);
                    SharedPrefsHelper.getInstance().putLong("LAST_FORUM_URL_UPDATE_TIME", lastUpdateTime);

                    GcLauncherManager.navigateWithSceneAndPage(CommunityCardView.this.context,
                            UriUtil.appendQueryParam(data, "enterMod", "CommunityEnter_2"),
                            "/home/community", "2", "1");
                    StatHelper.reportFlag(CommunityCardView.this.context, "100157",
                            "5709", "0:1", false);
                } else {
                    // An empty body falls back to the fixed game-center home link and reports 0:0,
                    // the same as when the forum switch is off.
                    GcLauncherManager.navigateWithSceneAndPage(CommunityCardView.this.context,
                            UriUtil.appendQueryParam("oaps://gc/home?enterMod=sdk_community&m=32", "enterMod", "CommunityEnter_2"),
                            "/home/community", "2", "1");
                    StatHelper.reportFlag(CommunityCardView.this.context, "100157",
                            "5709", "0:0", false);

                }
            }

            @Override
            public void onErrorResponse(NetWorkError error) {
                // On a network error, the fallback link is opened through navigateWithScene
                // without appending CommunityEnter_2 and without module and page arguments.
                GcLauncherManager.navigateWithScene(CommunityCardView.this.context,
                        "oaps://gc/home?enterMod=sdk_community&m=32", "/home/community");
                StatHelper.reportFlag(CommunityCardView.this.context, "100157",
                        "5709", "0:0", false);
            }
        });
    }
}
