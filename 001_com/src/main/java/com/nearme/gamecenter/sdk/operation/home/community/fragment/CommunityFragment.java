/*
 * Shows the community tab: a community card followed by a post list, with a top bar that appears
 * once the content is scrolled down. Data is loaded lazily through onLoadData, which either reuses
 * an earlier TribeResp or requests one with the account token while a loading view is shown. A
 * usable response is cached and bound by onBindData to the card and the post list; an empty one
 * shows a placeholder, and an ignored request shows a retry option. onDestroy clears the cached
 * response and the loading view, so late callbacks return without touching the UI.
 */
package com.nearme.gamecenter.sdk.operation.home.community.fragment;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nearme.gamecenter.sdk.framework.interactive.AccountInterface;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.network.DtoResponseCallback;
import com.nearme.gamecenter.sdk.framework.staticstics.config.StatisticsEnum;
import com.nearme.gamecenter.sdk.framework.ui.fragment.LazyLoadDataFragment;
import com.nearme.gamecenter.sdk.framework.ui.widget.LoadingView;
import com.nearme.gamecenter.sdk.framework.utils.CollectionUtils;
import com.nearme.gamecenter.sdk.framework.utils.SdkUtil;
import com.nearme.gamecenter.sdk.operation.R;
import com.nearme.gamecenter.sdk.operation.home.community.card.CommunityCardView;
import com.nearme.gamecenter.sdk.operation.home.community.post.view.PostListView;
import com.nearme.gamecenter.sdk.operation.home.repository.HomeRepositoryInterface;
import com.oppo.game.sdk.domain.dto.tribe.TribeResp;

public class CommunityFragment extends LazyLoadDataFragment {
    private CommunityCardView mHomeCommunity;
    private PostListView mHomePost;
    private LoadingView mLoadingView;
    private HomeRepositoryInterface mHomeRepository;
    private ViewGroup mRootContainer;
    private TribeResp mTribeResp;
    private ViewGroup mTopBar;

    private TextView mTopBarText;

    private ViewGroup mScrollView;

    public CommunityFragment() {
        mHomeRepository = ServiceLocator.getService(HomeRepositoryInterface.class);
    }

    @Override
    protected View onCreateLayout(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.gcsdk_operation_home_community_layout, container, false);
        mTopBar = view.findViewById(R.id.gcsdk_operation_home_community_top_bar);
        // The top bar starts hidden and only the scroll listener below shows it; below API level
        // 23 that listener is not registered, so the bar stays hidden.
        mTopBar.setVisibility(View.GONE);
        mTopBarText = view.findViewById(R.id.tv_gcsdk_home_community_top_bar_game_name);
        mScrollView = view.findViewById(R.id.gcsdk_operation_home_community_sv);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            mScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View view, int l, int t, int oldl, int oldt) {
                    // The bar appears once the vertical offset reaches 170. At 170 it is visible,
                    // and scrolling back to 169 hides it again.
                    if(t >=170){
                        mTopBar.setVisibility(View.VISIBLE);
                        mTopBar.setClickable(true);
                    }else {
                        mTopBar.setVisibility(View.GONE);
                    }
                }
            });
        }
        mRootContainer = view.findViewById(R.id.gcsdk_operation_home_community_ll);
        mLoadingView = view.findViewById(R.id.gcsdk_operation_home_community_loading);
        // The check-more button opens the game center home on the community module, with goback
        // set to 1 both in the URL and in the extras.
        mLoadingView.setCheckMoreOnClickListener(getPlugin().getString(R.string.gcsdk_check_more_post), v -> {
            StatisticsEnum.statistics(StatisticsEnum.COMMUNITY_PAGE_LOAD_MORE_CLICK);
            new com.heytap.cdo.component.router.ActivityRouteBuilder(getContext(), "oaps://gc/home?m=32&pk=445&enterMod=sdk_community&goback=1")
                .putValue("jump_scene", "/home/community")
                .putValue("enterMod", "sdk_community")
                .putValue("goback", "1")
                .start();
        });
        // The card is added before the post list, which fixes their order in the container.
        mHomeCommunity = new CommunityCardView();
        View forumCard = mHomeCommunity.createView(getContext());
        mRootContainer.addView(forumCard);
        mHomePost = new PostListView();
        View forumPost = mHomePost.createView(getContext());
        mRootContainer.addView(forumPost);
        return view;
    }

    @Override
    protected void onLoadData() {
        // A response cached by an earlier load is bound again without a new request.
        if (mTribeResp != null && mTribeResp.getTribeMsgDto() != null) {
            onBindData(mTribeResp);
        } else {
            // The content stays hidden until a usable response arrives; the empty and retry paths
            // never show it again.
            mRootContainer.setVisibility(View.GONE);
            mLoadingView.showLoading();
            AccountInterface accountInterface = ServiceLocator.getService(AccountInterface.class);
            String token = "";
            if (accountInterface != null) {
                token = accountInterface.getGameOrSdkToken();
            }
            mHomeRepository.requestTribeResp(token, new DtoResponseCallback() {
                @Override
                public void onDtoResponse(Object data) {
                    handleTribeResp((TribeResp) data);
                }

                public void handleTribeResp(TribeResp msgData) {
                    // mLoadingView is cleared in onDestroy, so a response that arrives after
                    // destruction is dropped here.
                    if (mLoadingView == null) {
                        return;
                    }
                    if (msgData != null && msgData.getTribeMsgDto() != null) {
                        mRootContainer.setVisibility(View.VISIBLE);
                        mLoadingView.hideLoading();
                        mTribeResp = msgData;
                        CommunityFragment.this.onBindData(msgData);
                    } else {
                        // A response without a TribeMsgDto is treated as no community yet. A
                        // placeholder message is shown and nothing is cached, so the next load
                        // requests again.
                        mLoadingView.showResult(getContext().getString(R.string.gcsdk_building_game_community), 3, R.drawable.gcsdk_gift_list_default);
                        StatisticsEnum.statistics(StatisticsEnum.COMMUNITY_PAGE_LOAD_MORE_EXPOSED);
                    }
                }

                @Override
                public void onDtoIgnore(String ignoreCode, String msg) {
                    if (mLoadingView == null) {
                        return;
                    }
                    // An ignored request leaves the content hidden and offers a retry.
                    mLoadingView.showRetry();
                }
            }, SdkUtil.getSdkVersion(getContext()));
        }
    }

    protected void onBindData(TribeResp msgData) {
        if (msgData == null) {
            return;
        }
        if (msgData.getTribeMsgDto() != null) {
            // The board URL is passed to the card only when present, and the top bar text is set
            // only when the app name is non-null.
            if(msgData.getBoardUrl() != null){
                mHomeCommunity.setBoardUrl(msgData.getBoardUrl());
            }
            mHomeCommunity.bindData(getContext(), msgData.getTribeMsgDto(), 0);
            if(msgData.getTribeMsgDto().getAppName() != null){
                mTopBarText.setText(msgData.getTribeMsgDto().getAppName());
            }
        } else {
            View root = mHomeCommunity.createView(getContext());
            root.setVisibility(View.GONE);
            // Without a TribeMsgDto, the top bar is hidden here as well.
            mTopBar.setVisibility(View.GONE);
        }
        // Posts are bound only when the list is non-empty, and the more entry is added only when a
        // board URL exists. The page exposure is reported on every bind, including rebinds from
        // the cache.
        if (!CollectionUtils.isEmpty(msgData.getTribeBlogList())) {
            mHomePost.bindData(getContext(), msgData.getTribeBlogList(), 1);
        }
        if(msgData.getBoardUrl() != null){
            mHomePost.addMoreEntry(msgData.getBoardUrl());
        }
        StatisticsEnum.statistics(StatisticsEnum.COMMUNITY_PAGE_EXPOSED);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the cached response makes the next onLoadData request fresh data.
        mTribeResp = null;
        mLoadingView = null;
    }
}
