/*
 * Builds the list once the resource request answers, and routes every outcome through reply, which
 * lets only the first result reach the game. Because onDestroy always offers 1004, a close after a
 * pick or a failure still leaves the game with 1001 or 1010, since the earlier reply wins. The
 * activity stays registered on the EventBus from onCreate until onDestroy.
 */
package com.nearme.gamecenter.sdk.operation.apprecommend;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.nearme.gamecenter.sdk.base.BaseConfig;
import com.nearme.gamecenter.sdk.base.event.EventBus;
import com.nearme.gamecenter.sdk.base.event.EventMessage;
import com.nearme.gamecenter.sdk.base.event.EventSubscriber;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.base.ui.activity.BaseActivity;
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.nearme.gamecenter.sdk.framework.network.GcSdkNetBizManager;
import com.nearme.gamecenter.sdk.framework.network.NetCallback;
import com.nearme.gamecenter.sdk.operation.R;
import com.nearme.gamecenter.sdk.operation.apprecommend.adapter.AppStoreAdapter;
import com.nearme.gamecenter.sdk.operation.apprecommend.request.ResourceRequest;
import com.nearme.gamecenter.sdk.operation.apprecommend.ui.GRAppStoreView;
import com.nearme.gamecenter.sdk.operation.apprecommend.ui.GRNoticeView;
import com.oppo.game.sdk.domain.dto.pushresource.PushResourceBanner;
import com.oppo.game.sdk.domain.dto.pushresource.PushResourceDto;
import com.syterex.network.internal.NetWorkError;

import java.util.HashMap;

/**
 * 游戏推荐（应用商店）页：GameRecommendProcessor 以 key_request_code / key_seq / key_messager
 * 打开。按 BaseConfig.recommendOrigin 拉取推荐资源，展示公告、横幅与应用；用户选中一款应用
 * （GRAppStoreView 发出 GRResultBean）时把包名以 1001 回给游戏；未选就关闭回 1004，拉取失败回 1010。
 */
public class GRAppStoreActivity extends BaseActivity implements EventSubscriber {
    private static final String TAG = "GRAppStoreActivity";

    private ListView listView;
    private GRNoticeView noticeView;
    private AppStoreAdapter adapter;
    /**
     * Set by the first reply; later replies are dropped so the game hears only once.
     */
    private boolean replied;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gcsdk_activity_gr_appstore);
        setTitle(R.string.gcsdk_gr_title);
        listView = (ListView) findViewById(R.id.gcsdk_gr_appstore_list);
        // The notice header is added hidden and only shown when the answer carries a notice text.
        noticeView = new GRNoticeView(this);
        noticeView.setVisibility(View.GONE);
        listView.addHeaderView(noticeView);
        adapter = new AppStoreAdapter(this, GRAppStoreView.GAME_COUNTS_PER_LINE);
        // Registered before loading, so a pick can be heard as soon as rows are shown.
        EventBus.getInstance().register(this);
        loadResource();
    }

    private void loadResource() {
        // Asks for the resources of BaseConfig.recommendOrigin for this game's package; the answer
        // drives either bindResource or the 1010 path.
        GcSdkNetBizManager.getInstance().sendRequest(
                new ResourceRequest(BaseConfig.recommendOrigin, ScreenUtil.getGamePkgName()),
                new NetCallback<PushResourceDto>() {
                    @Override
                    public void onResponse(PushResourceDto dto) {
                        bindResource(dto);
                    }

                    @Override
                    public void onErrorResponse(NetWorkError error) {
                        GameLogger.logError(TAG, "load recommend resource failed: "
                                + (error == null ? null : error.getMessage()));
                        // The failure is answered before finish, so the 1004 that onDestroy offers
                        // is dropped.
                        reply(1010, error == null ? null : error.getMessage());
                        finish();
                    }
                });
    }

    private void bindResource(PushResourceDto dto) {
        // An empty or missing app list counts as a failure, as does an answer that arrives after
        // the page began finishing; if onDestroy has already replied 1004, this 1010 is dropped.
        if (isFinishing() || dto == null || dto.getApkGames() == null || dto.getApkGames().isEmpty()) {
            reply(1010, "no recommend game");
            finish();
            return;
        }
        if (!TextUtils.isEmpty(dto.getNotice())) {
            noticeView.setVisibility(View.VISIBLE);
            noticeView.setData(dto.getNotice());
        }
        // A fresh map, so a null banner map from the server binds as empty.
        HashMap<Integer, PushResourceBanner> banners = new HashMap<Integer, PushResourceBanner>();
        if (dto.getBanners() != null) {
            banners.putAll(dto.getBanners());
        }
        // The adapter counts its banners, so they are bound before the list asks for rows.
        adapter.bindBanners(banners);
        adapter.setData(dto.getApkGames());
        listView.setAdapter(adapter);
    }

    /**
     * GRAppStoreView posts the picked app as a GRResultBean; the game gets its package name.
     */
    @Override
    public void subscript(Object event) {
        if (event instanceof EventMessage && ((EventMessage) event).getData() instanceof GRResultBean) {
            GRResultBean bean = (GRResultBean) ((EventMessage) event).getData();
            // The page stays open after a pick; the 1004 sent when it later closes is dropped.
            reply(1001, bean.downloadPkgName);
        }
    }

    /** Answers the game once. */
    private void reply(int resultCode, String msg) {
        if (replied) {
            return;
        }
        replied = true;
        GameLogger.logDebug(TAG, "reply code=" + resultCode + " msg=" + msg);
        sendResult(msg, resultCode);
    }

    @Override
    protected void onDestroy() {
        // Unregistered first, so no pick can arrive after the close reply.
        EventBus.getInstance().unregister(this);
        // Sent before super.onDestroy, after which sendResult does nothing.
        reply(1004, "closed");
        super.onDestroy();
    }
}
