/*
 * Shows a member-detail page as a list whose header is built from the detail response and whose
 * rows are the member activities. The shown code needs initView to run before initViewListener and
 * initData, since both use the views it finds. initData attaches the adapter and then calls
 * loadData, and the loading view's retry button calls loadData again. loadData reads the game
 * token from the account service and sends one detail request. On a success code it fills the
 * header, then either the adapter or a default footer. A scroll listener shows the line under the
 * title only while the list is off its top.
 */
package com.nearme.gamecenter.sdk.operation.vip.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.nearme.gamecenter.sdk.base.logger.Logger;
import com.nearme.gamecenter.sdk.framework.interactive.AccountInterface;
import com.nearme.gamecenter.sdk.framework.network.NetworkListener;
import com.nearme.gamecenter.sdk.framework.network.NetworkManager;
import com.nearme.gamecenter.sdk.framework.redpoint.RedDotManager;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.ui.fragment.AutoShowFragment;
import com.nearme.gamecenter.sdk.framework.ui.widget.LoadingView;
import com.nearme.gamecenter.sdk.framework.ui.widget.PagerListView;
import com.nearme.gamecenter.sdk.framework.utils.ToastUtil;
import com.nearme.gamecenter.sdk.operation.R;
import com.nearme.gamecenter.sdk.operation.vip.adapter.VIPListAdapter;
import com.nearme.gamecenter.sdk.operation.vip.item.VIPDefaultItem;
import com.nearme.gamecenter.sdk.operation.vip.item.VIPDetailHeaderItem;
import com.nearme.gamecenter.sdk.operation.vip.request.VipDetailRequest;
import com.oppo.game.sdk.domain.dto.user.VipDetailDto;
import com.syterex.network.internal.NetWorkError;

/**
 * 会员详情弹窗展示
 */
public class VIPDetailFragment extends AutoShowFragment {
    private static final String TAG = "VIPDetailFragment";
    
    /**
     * 列表
     */
    private PagerListView mPagerListView;
    /**
     * 加载框
     */
    private LoadingView mLoadingView;

    /**
     * 数据
     */
    private VIPListAdapter mVIPListAdapter;
    /**
     * Divider under the title; only the scroll listener changes its visibility.
     */
    private View mTitleGapLine;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery attaches the returned view to the
        // container itself.
        return _getLayoutInflater().inflate(R.layout.gcsdk_vip_list_fragment, container, false);
    }

    @Override
    protected void initView(View rootView) {
        // Opening this page clears the red dot registered under id 231.
        RedDotManager.getInstance().removeRedDot(231);

        this.mPagerListView = rootView.findViewById(R.id.gcsdk_vip_list);
        this.mLoadingView = rootView.findViewById(R.id.loading_view);
        this.mTitleGapLine = rootView.findViewById(R.id.gcsdk_tile_gap_line);

        this.initTitleArea(rootView.findViewById(R.id.title_area), R.string.gcsdk_vip_list_title,
                true, false);
    }

    @Override
    protected void initViewListener(View view) {
        //错误时的重新加载
        mLoadingView.setErrorOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retrying reruns the whole load, including the account and token lookup.
                loadData();
            }
        });

        //不需要加载更多
        mPagerListView.setLoadMoreEnable(false);
        // 隐藏Footer View
        mPagerListView.setFooterVisible(false);
        //添加滚动监听事件，控制分割线
        mPagerListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                View topView = view.getChildAt(0);
                // The line is hidden only when row 0 is first and its top is at 0. For example,
                // with firstVisibleItem 0 and the top child at -5 px, the line shows. An empty
                // list has no child, so topView is null and the line stays hidden.
                if (firstVisibleItem > 0 || (topView != null && topView.getTop() < 0)) {
                    mTitleGapLine.setVisibility(View.VISIBLE);
                } else {
                    mTitleGapLine.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * The adapter must exist before loadData, because the response handler writes rows into it.
     */
    @Override
    protected void initData(View view) {
        //初始化adapter
        mVIPListAdapter = new VIPListAdapter(view.getContext());
        //设置adapter
        mPagerListView.setAdapter(mVIPListAdapter);
        //加载数据
        loadData();
    }

    private void loadData() {
        // Loading is shown first. If there is no account service or the token is empty, the method
        // returns with no request sent, and the view stays in its loading state.
        mLoadingView.showLoading();
        AccountInterface accountInterface = ServiceLocator.getService(AccountInterface.class);
        if (accountInterface == null) {
            return;
        }
        String gameToken = accountInterface.getGameToken();
        if (TextUtils.isEmpty(gameToken)) {
            return;
        }
        NetworkManager.getInstance().sendRequest(new VipDetailRequest(gameToken),
                new NetworkListener<VipDetailDto>() {
            @Override
            public void onResponse(VipDetailDto response) {
                handleVipDetail(response);
            }

            private void handleVipDetail(VipDetailDto response) {
                // A null response is treated like a failure and offers retry.
                if (response == null) {
                    mLoadingView.showRetry();
                    return;
                }
                // Only a code equal to the string "200" counts as success. Any other code shows
                // retry and toasts the response message.
                if ("200".equals(response.getCode())) {
                    mLoadingView.hideLoading();
                    // Loading is already hidden here, so without an activity the list simply stays
                    // empty.
                    if (mActivity == null) {
                        Logger.debug(TAG, "activity为空，不设置会员详情头部数据");
                        return;
                    }

                    // A non-empty VIP_INFO_DESC argument replaces the response's documents before
                    // the header binds to it.
                    if (getArguments() != null) {
                        String vipInfoDesc = getArguments().getString("VIP_INFO_DESC");
                        Logger.debug(TAG, "loadData::vipInfoDesc = " + vipInfoDesc);
                        if (!TextUtils.isEmpty(vipInfoDesc)) {
                            response.setDocuments(vipInfoDesc);
                        }
                    }

                    VIPDetailHeaderItem vipDetailHeaderItem = new VIPDetailHeaderItem(mActivity);
                    vipDetailHeaderItem.setData(response);

                    if (mPagerListView.getHeaderViewsCount() > 0) {
                        mPagerListView.removeViewAt(0);
                    }
                    mPagerListView.addHeaderView(vipDetailHeaderItem);

                    // A null or empty activity list adds a VIPDefaultItem footer instead of
                    // adapter rows.
                    if (response.getVipActivityList() == null || response.getVipActivityList().size() == 0) {
                        mPagerListView.addFooterView(new VIPDefaultItem(mActivity));
                    } else {
                        mVIPListAdapter.setData(response.getVipActivityList());
                    }
                } else {
                    mLoadingView.showRetry();
                    ToastUtil.showToast(mActivity, response.getMsg());
                }
            }

            @Override
            public void onErrorResponse(NetWorkError error) {
                // Network errors end in the same retry state as a null response.
                mLoadingView.showRetry();
            }
        });
    }
}
