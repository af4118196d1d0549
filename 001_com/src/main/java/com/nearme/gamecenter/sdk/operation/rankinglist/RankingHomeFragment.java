/*
 * Builds the ranking page in code rather than from a layout: a FrameLayout holding a ScrollView
 * with a vertical column of six BaseView items, kept in items in display order. onCreateView then
 * calls loadRank, which prefers the JSON passed in the arguments and otherwise asks
 * RankingRequestService. Either way the dto reaches showRank, which gives the same ActivityRankDto
 * to every item.
 */
package com.nearme.gamecenter.sdk.operation.rankinglist;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.alibaba.fastjson.JSON;
import com.nearme.gamecenter.sdk.base.ResultCallback;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.framework.base_ui.BaseView;
import com.nearme.gamecenter.sdk.framework.ui.fragment.AutoShowFragment;
import com.nearme.gamecenter.sdk.operation.R;
import com.nearme.gamecenter.sdk.operation.rankinglist.data.RankingRequestService;
import com.nearme.gamecenter.sdk.operation.rankinglist.item.RankingItemDistrictRankView;
import com.nearme.gamecenter.sdk.operation.rankinglist.item.RankingItemHeaderView;
import com.nearme.gamecenter.sdk.operation.rankinglist.item.RankingItemMyRankView;
import com.nearme.gamecenter.sdk.operation.rankinglist.item.RankingItemProgressView;
import com.nearme.gamecenter.sdk.operation.rankinglist.item.RankingItemRewardListView;
import com.nearme.gamecenter.sdk.operation.rankinglist.item.RankingItemRuleView;
import com.oppo.game.sdk.domain.dto.activityrank.ActivityRankDto;
import com.syterex.network.internal.NetWorkError;

import java.util.ArrayList;
import java.util.List;

/**
 * The ranking-list page (fragment id 18): header, progress, the user's rank, the district ranks,
 * the rewards and the rules, one below the other. It shows the rank the auto-show step handed over
 * ("ActivityRankDto" as JSON) or, without one, loads it from the server.
 */
public class RankingHomeFragment extends AutoShowFragment {
    private static final String TAG = "RankingHomeFragment";

    /**
     * Holds only the views of the current view hierarchy; onCreateView refills it and showRank
     * walks it.
     */
    private final List<BaseView<ActivityRankDto>> items = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The auto-show (dialog) mode resizes the view with id gcsdk_fragment_root_view inside a
        // FrameLayout, so the page is built that way.
        FrameLayout root = new FrameLayout(inflater.getContext());
        ScrollView scrollView = new ScrollView(inflater.getContext());
        scrollView.setId(R.id.gcsdk_fragment_root_view);
        root.addView(scrollView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        LinearLayout content = new LinearLayout(inflater.getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(content, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Cleared first because onCreateView can run again for the same fragment after its view is
        // destroyed; without this the list would keep the old views and showRank would also fill
        // views no longer on screen.
        items.clear();
        items.add(new RankingItemHeaderView(inflater.getContext()));
        items.add(new RankingItemProgressView(inflater.getContext()));
        items.add(new RankingItemMyRankView(inflater.getContext()));
        items.add(new RankingItemDistrictRankView(inflater.getContext()));
        items.add(new RankingItemRewardListView(inflater.getContext()));
        items.add(new RankingItemRuleView(inflater.getContext()));
        // The add order above is the top-to-bottom order on the page.
        for (BaseView<ActivityRankDto> item : items) {
            content.addView(item, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Loading starts only after every item exists, so a dto that arrives at once, as the
        // handed-over JSON does, reaches all six views.
        loadRank();
        return root;
    }

    private void loadRank() {
        Bundle args = getArguments();
        String json = args == null ? null : args.getString("ActivityRankDto");
        if (!TextUtils.isEmpty(json)) {
            try {
                // The return follows showRank, so a parse that yields null still ends here:
                // showRank ignores it and no request is sent.
                showRank(JSON.parseObject(json, ActivityRankDto.class));
                return;
            } catch (Throwable e) {
                // Only a parse that throws falls through to the network load below.
                GameLogger.logInfo(TAG, "handed-over rank unreadable: " + e);
            }
        }
        // This load is asynchronous; the items stay empty until onSuccess calls showRank.
        new RankingRequestService(getActivity()).getActivityRank(
                new ResultCallback<ActivityRankDto, NetWorkError>() {
                    @Override
                    public void onSuccess(ActivityRankDto dto) {
                        showRank(dto);
                    }

                    @Override
                    public void onFailure(NetWorkError error) {
                        // A failure is only logged, so the page keeps its empty items and nothing
                        // retries.
                        GameLogger.logInfo(TAG, "rank load failed: " + error);
                    }
                });
    }

    private void showRank(ActivityRankDto dto) {
        // A null dto leaves every item as it was.
        if (dto == null) {
            return;
        }
        for (BaseView<ActivityRankDto> item : items) {
            item.setData(dto);
        }
    }
}
