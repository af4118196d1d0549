/*
 * Lists the player's orders page by page in a dialog fragment and sends row taps to an order
 * detail route, a pay FAQ or a full-history page. onBindView wires the list and registers with the
 * EventBus. onBindData resets mPageCount to 0, removes red dot 1, calls request() and, when the
 * SDK switch allows, shows an "all transactions" link in the title. request() sends
 * OrderListRequest for mPageCount, then replaces rows on page 0 or appends them on later pages. A
 * "transaction_refresh" event re-runs onBindData; the fragment unregisters in onDestroy.
 */
package com.nearme.gamecenter.sdk.operation.home.mine.fragment;

import android.app.FragmentTransaction;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.heytap.cdo.component.router.ActivityRouteBuilder;
import com.nearme.gamecenter.sdk.base.event.EventBus;
import com.nearme.gamecenter.sdk.base.event.EventSubscriber;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.base.ui.activity.BaseActivity;
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.nearme.gamecenter.sdk.framework.interactive.AccountInterface;
import com.nearme.gamecenter.sdk.framework.interactive.FragManagerInterface;
import com.nearme.gamecenter.sdk.framework.interactive.PreloadInterface;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.router.activity.ActivityRouter;
import com.nearme.gamecenter.sdk.framework.network.GcSdkNetBizManager;
import com.nearme.gamecenter.sdk.framework.network.NetCallback;
import com.nearme.gamecenter.sdk.framework.network.request.impl.OrderListRequest;
import com.nearme.gamecenter.sdk.framework.oaps.FAQOapsUtils;
import com.nearme.gamecenter.sdk.framework.redpoint.RedDotManager;
import com.nearme.gamecenter.sdk.framework.staticstics.config.BuilderMap;
import com.nearme.gamecenter.sdk.framework.staticstics.config.StatisticsEnum;
import com.nearme.gamecenter.sdk.framework.staticstics.StatHelper;
import com.nearme.gamecenter.sdk.framework.ui.fragment.subclass.AbstractDialogFragment;
import com.nearme.gamecenter.sdk.framework.ui.fragment.subclass.H5Fragment;
import com.nearme.gamecenter.sdk.framework.ui.widget.LoadingView;
import com.nearme.gamecenter.sdk.framework.ui.widget.PagerListView;
import com.nearme.gamecenter.sdk.framework.utils.SdkUtil;
import com.nearme.gamecenter.sdk.operation.R;
import com.nearme.gamecenter.sdk.operation.myproperty.QueryOrderStatusEnum;
import com.nearme.gamecenter.sdk.operation.myproperty.adapter.TransactionAdapter;
import com.oppo.game.sdk.domain.dto.SdkSwitchDto;
import com.oppo.game.sdk.domain.dto.welfare.OrderEntityDto;
import com.oppo.game.sdk.domain.dto.welfare.OrderListDto;
import com.syterex.network.internal.NetWorkError;

import java.util.List;

/**
 * @des 我的交易记录页面
 */

public class MyTransactionFragment extends AbstractDialogFragment implements EventSubscriber, PagerListView.ILoadCallback {
    private static final String TAG = "MyTransactionFragment";
    /**
     * Index of the next page to request. It is 0 for a fresh load, which selects the full loading
     * view and replaces rows instead of appending them.
     */
    private int mPageCount = 0;
    private PagerListView mListView;
    private TransactionAdapter mTransactionAdapter;
    private LoadingView mLoadingView;
    /**
     * Set from each usable response; once non-empty, it makes request() add the tip header.
     */
    private String mFaqUrl;
    /**
     * Tip row that is added as a list header at most once; a tap on list position 0 while it is
     * present opens the pay FAQ.
     */
    private View mTip;
    /**
     * Sent to the detail page as FROM_REDDOT and recorded as state_origin. It stays false when
     * onLoadData gets no bundle.
     */
    private boolean mFromRedDot = false;
    /**
     * Default target of the title-bar "all transactions" link. Each usable response that carries
     * an order list URL overwrites it with getOrderListUrl().
     */
    private String mAllTransactionUrl = "https://activity.example/ie-activity/staticActivity/OnKlv8/htmls/OnKlv8.html?&bizType=ie&actId=10001391&c=0&stb=0#/expenseRecords?isClosePage=1";
    /**
     * Built on each first-page response with the "state" and "state_origin" values.
     */
    private BuilderMap builderMap;
    /**
     * Key under which jumpAllTransaction passes the web URL to H5Fragment.
     */
    private static final String BUNDLE_KEY_URL = "url";

    @Override
    protected View onCreateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.gcsdk_layout_my_transaction, container, false);
        return view;
    }

    @Override
    protected void onLoadData(Bundle bundle) {
        GameLogger.logDebug(TAG, "onLoadData");
        mTittleString = getContext().getString(R.string.gcsdk_transaction);
        if (bundle != null) {
            String from = bundle.getString("BUNDLE_KEY_PATH_FROM");
            // Any value other than "home_click", including a missing key (null), counts as
            // arriving from the red dot.
            mFromRedDot = !"home_click".equals(from);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        GameLogger.logDebug(TAG, "onResume");
    }

    @Override
    protected void onBindView(View rootView) {
        GameLogger.logDebug(TAG, "onBindView");
        // Registered here and unregistered in onDestroy, so subscript() can trigger refreshes for
        // the whole life of the fragment.
        EventBus.getInstance().register(this);
        mTip = LayoutInflater.from(getContext()).inflate(R.layout.gcsdk_my_transaction_tips, (ViewGroup) rootView, false);
        // The tip is inflated against rootView only for its layout params and is not attached. As
        // a ListView header it needs AbsListView params, here full width and 32dp high.
        mTip.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getContext().getResources().getDimensionPixelSize(R.dimen.gcsdk_32_dp)));
        mListView = (PagerListView) rootView.findViewById(R.id.gcsdk_my_transaction_list);
        mListView.setFooterVisible(false);
        mLoadingView = (LoadingView) rootView.findViewById(R.id.gcsdk_my_transaction_loading);
        mTransactionAdapter = new TransactionAdapter(getPlugin());
        mListView.setAdapter(mTransactionAdapter);
        mListView.setLoadCallback(this);
        mListView.setFooterVisible(false);

        getView().findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsEnum.statistics(StatisticsEnum.MY_ASSET_CLICKED, new BuilderMap().put_("page_id", "1").put_("card_id", "2").put_(BuilderMap.VIP_LV_PAIR));
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                ft.remove(MyTransactionFragment.this);
                ft.commit();
            }
        });

        // The loading view's extra button reloads through loadData(), which requests the current
        // mPageCount.
        mLoadingView.setCheckMoreOnClickListener(getPlugin().getString(R.string.gcsdk_transaction_click_refresh), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // When the tip header is present, row 0 is the FAQ entry. Other positions are
                // shifted by the header count to give an adapter index; with one header, a tap at
                // position 3 opens adapter item 2.
                if (mListView.getHeaderViewsCount() > 0 && position == 0) {
                    jumpFaq();
                    StatHelper.reportFlag(SdkUtil.getApplicationContext(), "100170", "1011", "", false);
                    return;
                }
                position -= mListView.getHeaderViewsCount();
                // Returns when the position lies past the row count or the item is null.
                if (mTransactionAdapter.getCount() < position || mTransactionAdapter.getItem(position) == null) {
                    return;
                }
                OrderEntityDto orderEntityDto = (OrderEntityDto) mTransactionAdapter.getItem(position);
                // The detail route is posted on the EventBus instead of being started here.
                ActivityRouter router = (ActivityRouter) new ActivityRouter(BaseActivity.getTopActivity(), "games://sdk/home/transaction/detail").withParam("ORDER_ID", orderEntityDto.getOrderId()).withParam("FROM_REDDOT", mFromRedDot);
                EventBus.getInstance().post(router);
                StatHelper.reportFlag(SdkUtil.getApplicationContext(), "100170", "1005", "", false);
            }
        });
    }

    private void jumpFaq() {
        FAQOapsUtils faqOapsUtils = FAQOapsUtils.INSTANCE;
        // Uses the hosting activity and the consumption-tips entry type.
        faqOapsUtils.openPayFAQ(getActivity(), FAQOapsUtils.FAQEntryType.TalmeRelConsumptionTips.INSTANCE);
    }

    @Override
    protected void onBindData() {
        GameLogger.logDebug(TAG, "onBindData");
        // Reset so that the following request() replaces the list; subscript() calls this method
        // for refreshes too.
        mPageCount = 0;
        RedDotManager.getInstance().removeRedDot(1);
        request();
        SdkSwitchDto sdkSwitchDto = ServiceLocator.getService(PreloadInterface.class).getSdkSwitchDto();
        if (sdkSwitchDto != null) {
            Boolean flag = sdkSwitchDto.getAllTranslationSwitch();
            // The link is shown only for a Boolean true; null or false leaves the title
            // description hidden.
            if (flag != null && flag) {
                TextView descView = (TextView) mTittleView.findViewById(R.id.gcsdk_title_desc_tv);
                descView.setText(R.string.gcsdk_all_transaction);
                descView.setVisibility(View.VISIBLE);
                StatHelper.reportFlag(SdkUtil.getApplicationContext(), "100170", "1003", "", false);
                descView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StatHelper.reportFlag(SdkUtil.getApplicationContext(), "100170", "1004", "", false);
                        // The URL is read at click time, so it reflects the latest order-list URL
                        // from any response so far.
                        jumpAllTransaction(Uri.parse(mAllTransactionUrl));
                    }
                });
            }
        }
    }

    /**
     * Chooses how to open the history page by URI scheme. http and https open inside an H5Fragment
     * with the full-screen flag and title style 2. oap and oaps go through ActivityRouteBuilder
     * with jump_scene "/home". Any other scheme, or none, falls back to the fixed default page.
     * For example, an "oaps" URI takes the middle branch.
     */
    private void jumpAllTransaction(Uri parse) {
        if ("http".equals(parse.getScheme()) || "https".equals(parse.getScheme())) {
            Bundle bundle = new Bundle();
            bundle.putString(BUNDLE_KEY_URL, parse.toString());
            bundle.putBoolean("full_screen", ScreenUtil.isFullScreen());
            bundle.putInt("BUNDLE_KEY_DIALOG_TITTLE_STYLE", 2);
            // Nothing opens when the fragment is detached or no FragManagerInterface is
            // registered.
            if (getActivity() != null) {
                FragManagerInterface fmi = ServiceLocator.getService(FragManagerInterface.class);
                if (fmi != null) {
                    fmi.addFragmentNewInstance(getActivity().getFragmentManager(), H5Fragment.class, true, bundle);
                }
            }
        } else if ("oap".equals(parse.getScheme()) || "oaps".equals(parse.getScheme())) {
            new ActivityRouteBuilder(getContext(), parse.toString()).with("jump_scene", "/home").start();
        } else {
            new ActivityRouteBuilder(getContext(), "https://activity.example/ie-activity/staticActivity/OnKlv8/htmls/OnKlv8.html?&bizType=ie&actId=10001391&c=0&stb=0#/expenseRecords?isClosePage=1").with("jump_scene", "/home").start();
        }
    }

    @Override
    protected void onReleaseView() {
        GameLogger.logDebug(TAG, "onReleaseView");
    }

    @Override
    protected void onReleaseData() {
        GameLogger.logDebug(TAG, "onReleaseData");
    }

    @Override
    public void loadData() {
        GameLogger.logDebug(TAG, "loadData");
        request();
    }

    @Override
    public void loadMore() {
        request();
    }

    private void request() {
        mListView.setLoadingStatus(true);
        // Page 0 shows the full loading view; later pages show only the list footer.
        if (mPageCount == 0) {
            mLoadingView.showLoading();
        } else {
            mListView.setFooterVisible(true);
        }
        // The game token is preferred, and the SDK token is used when it is empty. The token stays
        // null when no AccountInterface is registered.
        AccountInterface ai = ServiceLocator.getService(AccountInterface.class);
        String token = null;
        if (ai != null) {
            token = ai.getGameToken();
        }
        if (TextUtils.isEmpty(token) && ai != null) {
            token = ai.getSdkToken();
        }
        OrderListRequest orderListRequest = new OrderListRequest(token, ScreenUtil.getGamePkgName(), mPageCount);
        GcSdkNetBizManager.getInstance().sendRequest(orderListRequest, new NetCallback() {
            @Override
            public void onResponse(Object response) {
                OrderListDto orderListDto = (OrderListDto) response;
                mListView.setLoadingStatus(false);
                mListView.setFooterVisible(false);
                // The empty state appears only when the reply is unusable and no rows are shown.
                // With rows already listed, an unusable page falls through instead of hiding them.
                if ((orderListDto == null || !"200".equals(orderListDto.getCode()) || orderListDto.getEntityList() == null || orderListDto.getEntityList().size() == 0)
                        && (mTransactionAdapter == null || mTransactionAdapter.getCount() == 0)) {
                    mLoadingView.showResult(getContext().getString(R.string.gcsdk_no_transaction), 3, R.drawable.gcsdk_voucher_list_default);
                    return;
                }
                // A null page, reached only with rows shown, keeps the URLs the earlier pages gave.
                if (orderListDto != null) {
                    mFaqUrl = orderListDto.getFaqUrl();
                    if (!TextUtils.isEmpty(orderListDto.getOrderListUrl())) {
                        mAllTransactionUrl = orderListDto.getOrderListUrl();
                    }
                }
                // The header is added once, the first time a non-empty FAQ URL is known.
                if (!TextUtils.isEmpty(mFaqUrl) && mListView.getHeaderViewsCount() <= 0) {
                    mListView.addHeaderView(mTip);
                    StatHelper.reportFlag(SdkUtil.getApplicationContext(), "100170", "1010", "", false);
                }
                List<OrderEntityDto> entityList = orderListDto == null ? null : orderListDto.getEntityList();
                // An empty or missing page turns off further load-more.
                if (entityList == null || entityList.size() == 0) {
                    mListView.setLoadMoreEnable(false);
                }
                if (mPageCount == 0) {
                    // State is 1 unless any first-page order resolves to DELAY or FAIL. For
                    // example, three orders with one FAIL give "0". state_origin is "0" for a
                    // red-dot entry and "1" for a home click.
                    int status = 1;
                    if (entityList != null) {
                        for (OrderEntityDto orderEntityDto : entityList) {
                            if (QueryOrderStatusEnum.DELAY == QueryOrderStatusEnum.getStatus(orderEntityDto.getOrderStatus(), orderEntityDto.getTradeStatus())
                                    || QueryOrderStatusEnum.FAIL == QueryOrderStatusEnum.getStatus(orderEntityDto.getOrderStatus(), orderEntityDto.getTradeStatus())) {
                                status = 0;
                            }
                        }
                    }
                    builderMap = new BuilderMap().put_("state", status + "")
                            .put_("state_origin", mFromRedDot ? "0" : "1");
                    StatHelper.reportFlag(SdkUtil.getApplicationContext(), "100170", "1001", "", false);
                    // setData replaces the rows, so a refresh through onBindData drops the
                    // previous pages.
                    mTransactionAdapter.setData(entityList);
                } else {
                    mTransactionAdapter.appendData(entityList);
                }
                mLoadingView.hideLoading();
                // Incremented only after rows are applied, so the next loadMore asks for the
                // following page. The empty-state return and errors leave it unchanged, so a retry
                // asks for the same page.
                mPageCount++;
            }

            @Override
            public void onErrorResponse(NetWorkError error) {
                mListView.setLoadingStatus(false);
                // Only a first-page failure replaces the list with the retry view; on later pages
                // the shown rows stay and only the footer is hidden.
                if (mPageCount == 0) {
                    mLoadingView.showRetry();
                }
                mListView.setFooterVisible(false);
            }
        });
    }

    @Override
    public void subscript(Object o) {
        GameLogger.logDebug(TAG, "subscript" + o);
        // A refresh re-runs the whole bind: it resets the page, removes the red dot, reloads and
        // re-checks the title link.
        if ("transaction_refresh".equals(o)) {
            onBindData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onBindView.
        EventBus.getInstance().unregister(this);
    }
}
