/*
 * Shows a paged list fetched over the network. onCreateView inflates the layout and wires the
 * list, the full-page loading view and the footer loading view in initView, then starts the first
 * loadData. Subclasses supply the request, the adapter and the handling of each response. loadData
 * sends the request, and its callback either hands a non-null DTO to onLoadSuccess or routes the
 * failure to dealWithloadDataFailed. The mIsLoading flag is shared by scrolling, both retry taps
 * and the first load, so at most one request from this class is in flight; further pages are asked
 * for near the end of the list while mHasMore stays true.
 */
package com.nearme.gamecenter.sdk.framework.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.nearme.gamecenter.sdk.base.R;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.framework.base_ui.listener.ListLoadMoreListener;
import com.nearme.gamecenter.sdk.framework.network.GcSdkNetBizManager;
import com.nearme.gamecenter.sdk.framework.network.NetCallback;
import com.nearme.gamecenter.sdk.framework.network.request.NetWorkRequest;
import com.nearme.gamecenter.sdk.framework.ui.adapter.BaseListAdapter;
import com.nearme.gamecenter.sdk.framework.ui.widget.FooterLoadingView;
import com.nearme.gamecenter.sdk.framework.ui.widget.LoadingView;
import com.syterex.network.internal.NetWorkError;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 列表界面
 */
public abstract class OldListFragment<DTO, DATA> extends AutoShowFragment {

    protected int NEXT_20 = 20;
    protected int NEXT_5 = 5;
    protected BaseListAdapter<DATA> mAdapter;
    protected ListView mListView;
    protected LoadingView mLoadingView;
    protected FooterLoadingView mFooterLoadingView;
    protected RelativeLayout mContentRoot;
    protected RelativeLayout titleArea;
    /**
     * Read only in checkToLoadNextData; nothing in this class clears it, so setting it false is
     * what stops scroll-triggered paging.
     */
    protected boolean mHasMore = true;

    /**
     * Set before a request is sent and cleared in both callbacks and on a null request; while it
     * is true, loadData and checkToLoadNextData do nothing.
     */
    private AtomicBoolean mIsLoading = new AtomicBoolean(false);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = _getLayoutInflater().inflate(R.layout.gcsdk_list_frag_layout, container, false);
        // initView must run first, because loadData may call dealWithloadDataFailed synchronously,
        // and that reads mAdapter and mLoadingView.
        initView(view);
        loadData();

        return view;
    }

    @Override
    protected void initView(View view) {
        mContentRoot = (RelativeLayout) view.findViewById(R.id.content_root);
        mAdapter = createAdapter();
        mListView = (ListView) view.findViewById(R.id.kebi_detail_list);
        titleArea = (RelativeLayout) view.findViewById(R.id.title_area);
        FrameLayout infoView = (FrameLayout) view.findViewById(R.id.list_attach_info);
        initTitleAndAttachView(titleArea, infoView);
        mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mLoadingView = (LoadingView) view.findViewById(R.id.loading_view);
        // The full-page retry and the footer retry both go through loadData, so a tap while a load
        // is running is dropped by the mIsLoading check but still shows the loading state.
        mLoadingView.setErrorOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
                mLoadingView.showLoading();
            }
        });

        mFooterLoadingView = new FooterLoadingView(mActivity);
        mFooterLoadingView.setOCL(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
                mFooterLoadingView.showLoading();
            }
        });
        // Header and footer views are added before setAdapter, which older ListView versions
        // require.
        addHeaderView();
        addFooterView();
        // Added after any subclass footers from addFooterView, so the loading footer stays the
        // last row.
        mListView.addFooterView(mFooterLoadingView);

        mListView.setAdapter(mAdapter);
        mListView.setOnScrollListener(new ListLoadMoreListener(mActivity) {
            @Override
            public void onLoadingDataShow() {
                mFooterLoadingView.showLoading();
            }

            @Override
            public void loadData(AbsListView view) {
                checkToLoadNextData(view.getLastVisiblePosition());
            }
        });
    }

    //向列表底部添加视图
    protected void addFooterView() {

    }

    //向列表头部添加视图
    protected void addHeaderView() {

    }


    public abstract void initTitleAndAttachView(View title, ViewGroup frameLayout);

    protected abstract String getErrorHintMsg();

    /**
     * Fires when fewer than three rows remain past the last visible position. Example: with 20
     * items, a last visible index of 17 gives 20 < 20, so nothing loads; index 18 gives 20 < 21,
     * and the next page is requested. List positions include header rows, so headers make this
     * fire earlier.
     */
    private void checkToLoadNextData(int lastVisibleIndex) {
        if (mHasMore && !mIsLoading.get() && mAdapter.getCount() < lastVisibleIndex + 3) {
            loadData();
        }
    }

    private void loadData() {
        if (!mIsLoading.get()) {
            mIsLoading.set(true);
            NetWorkRequest netRequest = createRequest();
            // A null request means there is nothing to ask for, so the flag is cleared at once and
            // the failure is shown as no-data rather than retry.
            if (netRequest != null) {
                GcSdkNetBizManager.getInstance().sendRequest(netRequest, new NetCallback<DTO>() {
                    @Override
                    public void onErrorResponse(NetWorkError error) {
                        GameLogger.logDebug("OldListFragment", "loadData error:" + error.getMessage());
                        // The flag is cleared before the isAdded check so that a later load can
                        // still start; the UI is touched only while the fragment is attached.
                        mIsLoading.set(false);
                        if (isAdded()) {
                            dealWithloadDataFailed(true);
                        }
                    }

                    @Override
                    public void onResponse(DTO object) {
                        GameLogger.logDebug("OldListFragment", "loadData success, object = " + object);
                        mIsLoading.set(false);
                        if (isAdded()) {
                            // A null body counts as a failed request, so an empty list shows the
                            // retry view.
                            if (object != null) {
                                dealWithloadDataSuccess(object);
                            } else {
                                dealWithloadDataFailed(true);
                            }
                        }
                    }
                });
            } else {
                mIsLoading.set(false);
                dealWithloadDataFailed(false);
            }
        }
    }

    /**
     * successLoading is true when a request was sent and failed, and false when createRequest gave
     * null. With no items yet, the first case shows retry and the second shows the subclass's
     * no-data hint. Once items exist, both cases only put an error text in the footer and the
     * loaded rows stay.
     */
    protected void dealWithloadDataFailed(boolean successLoading) {
        if (mAdapter.getCount() == 0) {
            if (successLoading) {
                mLoadingView.showRetry();
            } else {
                mLoadingView.showNoData(getErrorHintMsg());
            }
        } else {
            mFooterLoadingView.showMoreText(getString_(R.string.gcsdk_data_error));
        }

    }

    private void dealWithloadDataSuccess(DTO dto) {
        mLoadingView.hideLoading();
        mListView.setVisibility(View.VISIBLE);
        onLoadSuccess(dto);
    }

    public abstract void onLoadSuccess(DTO object);

    public abstract BaseListAdapter<DATA> createAdapter();

    public abstract NetWorkRequest createRequest();

    @Override
    public void onDestroy() {
        if (mAdapter != null) {
            mAdapter = null;
        }
        super.onDestroy();
    }
}
