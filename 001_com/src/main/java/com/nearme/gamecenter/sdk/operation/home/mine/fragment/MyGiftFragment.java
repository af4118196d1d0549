/*
 * Shows the player's gift codes in a paged list inside a dialog fragment. onBindView wires the
 * list, the loading view and the back button, and onBindData then calls request(). request() first
 * tries a gift list passed as JSON in the fragment arguments under "my_gift_list" and goes to
 * GiftListRequest only when none parses. The list's load callbacks and the loading view's error
 * click all re-enter request(), and each network call sends the adapter's current row count.
 */
package com.nearme.gamecenter.sdk.operation.home.mine.fragment;

import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.nearme.gamecenter.sdk.base.ResultCallback;
import com.nearme.gamecenter.sdk.framework.oaps.GcLauncherManager;
import com.nearme.gamecenter.sdk.framework.staticstics.config.BuilderMap;
import com.nearme.gamecenter.sdk.framework.staticstics.config.StatisticsEnum;
import com.nearme.gamecenter.sdk.framework.ui.fragment.subclass.AbstractDialogFragment;
import com.nearme.gamecenter.sdk.framework.ui.widget.LoadingView;
import com.nearme.gamecenter.sdk.framework.ui.widget.PagerListView;
import com.nearme.gamecenter.sdk.framework.utils.ExceptionLogger;
import com.nearme.gamecenter.sdk.framework.utils.ToastUtil;
import com.nearme.gamecenter.sdk.framework.utils.UriUtil;
import com.nearme.gamecenter.sdk.operation.R;
import com.nearme.gamecenter.sdk.operation.myproperty.adapter.MyGiftCodeAdapter;
import com.nearme.gamecenter.sdk.operation.myproperty.request.GiftListRequest;
import com.oppo.game.sdk.domain.dto.GiftListDto;
import com.syterex.network.internal.NetWorkError;

public class MyGiftFragment extends AbstractDialogFragment implements PagerListView.ILoadCallback {

    public static final String TAG = "MyGiftCodeFragment";

    private PagerListView mPagerListView;
    private MyGiftCodeAdapter mMyGiftCodeAdapter;
    private LoadingView mLoadingView;

    @Override
    protected void onLoadData(Bundle bundle) {
        // Only the title text is prepared here; gift data is fetched later, when onBindData calls
        // request().
        mTittleString = getContext().getString(R.string.gcsdk_wel_detail_my_gift);
    }

    @Override
    protected View onCreateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.gcsdk_layout_my_gift_code, container, false);
        return view;
    }

    @Override
    protected void onBindView(View rootView) {
        mPagerListView = (PagerListView) rootView.findViewById(R.id.gcsdk_gift_code_list);
        mLoadingView = (LoadingView) rootView.findViewById(R.id.gcsdk_my_gift_loading_view);
        mMyGiftCodeAdapter = new MyGiftCodeAdapter(getPlugin());
        mPagerListView.setAdapter(mMyGiftCodeAdapter);
        mPagerListView.setLoadCallback(this);
        // The footer stays hidden until a later page loads; request() shows it only when rows are
        // already on screen.
        mPagerListView.setFooterVisible(false);

        // A retry goes through request() again, but the cached arguments were cleared after their
        // first use, so it reaches the network.
        mLoadingView.setErrorOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                request();
            }
        });
        // Records a click statistic, then opens the gifts page with an enterMod query parameter of
        // MyGift_2 appended to the oaps URI.
        mLoadingView.setCheckMoreOnClickListener(getPlugin().getString(R.string.gcsdk_check_more_gift), view -> {
            StatisticsEnum.statistics(StatisticsEnum.GIFT_PAGE_MORE_CLICK);
			GcLauncherManager.navigateWithSceneAndPage(getPlugin(),
                    UriUtil.appendQueryParam("oaps://gc/gifts", "enterMod",
                            "MyGift_2"),
                    "/home/gift",
                    "5",
                    "1");
        });

        // getView() is used rather than rootView, so the fragment's view must already be set when
        // onBindView runs. The click records page_id 1 and card_id 3, then removes this fragment
        // in its own transaction.
        getView().findViewById(com.nearme.gamecenter.sdk.operation.R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsEnum.statistics(StatisticsEnum.MY_ASSET_CLICKED, new BuilderMap().put_("page_id", "1").put_("card_id", "3").put_(BuilderMap.VIP_LV_PAIR));
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                ft.remove(MyGiftFragment.this);
                ft.commit();
            }
        });
        StatisticsEnum.statistics(StatisticsEnum.GIFT_PAGE_EXPOSED);
    }

    @Override
    protected void onBindData() {
        request();
    }

    @Override
    protected void onReleaseView() {

    }

    @Override
    protected void onReleaseData() {

    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    /**
     * Cached data wins. When loadCacheData uses it, the arguments are cleared so that load-more
     * and retries fetch from the server instead of showing the same rows again. loadCacheData
     * returns true only when the arguments exist, so clear() is never reached with null arguments.
     */
    private void request() {
        if (loadCacheData()) {
            getArguments().clear();
            return;
        }
        mPagerListView.setLoadingStatus(true);
        // The first load with no rows shows the full loading view; later pages show the list
        // footer instead.
        if (mMyGiftCodeAdapter.getCount() == 0) {
            mLoadingView.showLoading();
        } else {
            mPagerListView.setFooterVisible(true);
        }
        GiftListRequest giftListRequest = new GiftListRequest(getPlugin());
        // The second argument is the adapter's row count at call time, so the first call sends 0
        // and, after 10 rows are shown, the next call sends 10.
        giftListRequest.request(new ResultCallback<GiftListDto, NetWorkError>() {
            @Override
            public void onSuccess(GiftListDto response) {
                mPagerListView.setLoadingStatus(false);
                mPagerListView.setFooterVisible(false);

                // Rows are appended only for a non-null response with a gift list and code "200".
                if (response != null && response.getGifts() != null && "200".equals(response.getCode())) {
                    mLoadingView.hideLoading();
                    mMyGiftCodeAdapter.appendData(response.getGifts());
                }
                // Any other code shows the server message as a toast; a null response shows
                // nothing.
                if (response != null && !"200".equals(response.getCode())) {
                    ToastUtil.showToastSafely(getPlugin(), response.getMsg(), Toast.LENGTH_SHORT);
                }
                // With rows shown, a missing or empty page only turns off load-more. With no rows
                // at all, the empty state replaces the list. For example, a first reply with code
                // "200" and zero gifts leaves the count at 0, so the no-gift result appears and
                // GIFT_PAGE_MORE_EXPOSED is recorded.
                if (mMyGiftCodeAdapter.getCount() > 0) {
                    if (response == null || response.getGifts() == null || response.getGifts().size() == 0) {
                        mPagerListView.setLoadMoreEnable(false);
                    }
                } else {
                    View topLine = mPagerListView.findViewById(R.id.loading_top_line);
                    if (topLine != null) {
                        topLine.setVisibility(View.GONE);
                    }
                    mLoadingView.showResult(getContext().getString(R.string.gcsdk_wel_detail_no_gift), 3, R.drawable.gcsdk_gift_list_default);
                    mPagerListView.setLoadMoreEnable(false);
					StatisticsEnum.statistics(StatisticsEnum.GIFT_PAGE_MORE_EXPOSED);
                }
            }

            @Override
            public void onFailure(NetWorkError netWorkError) {
                // The retry view is shown whether or not rows are already in the list.
                mLoadingView.showRetry();
                mPagerListView.setLoadingStatus(false);
                mPagerListView.setFooterVisible(false);
            }
        }, mMyGiftCodeAdapter.getCount());
    }

    /**
     * A parse failure is logged and treated as no cache, so request() falls through to the
     * network. Any list that parses counts as cache, even an empty one. A parsed list with no
     * gifts shows the no-gift state and returns true, and no request is sent.
     */
    private boolean loadCacheData() {
        GiftListDto giftList = null;
        if (getArguments() != null) {
            String str = getArguments().getString("my_gift_list");
            if (str != null) {
                try {
                    giftList = JSON.parseObject(str, GiftListDto.class);
                } catch (Exception e) {
                    ExceptionLogger.log(e);
                }
            }
        }
        if (giftList != null) {
            if (giftList.getGifts() != null
                    && giftList.getGifts().size() != 0) {
                mLoadingView.hideLoading();
                mMyGiftCodeAdapter.appendData(giftList.getGifts());
                return true;
            }
            mLoadingView.showResult(getPlugin().getString(R.string.gcsdk_wel_detail_no_gift), 3, R.drawable.gcsdk_gift_list_default);
            View topLine = mPagerListView.findViewById(R.id.loading_top_line);
            if (topLine != null) {
                topLine.setVisibility(View.GONE);
            }
            return true;
        }
        return false;
    }

    @Override
    public void loadData() {
        request();
    }

    @Override
    public void loadMore() {
        request();
    }

}
