/*
 * Voucher shop home page. onCreateView reads the auto_show argument to choose the title style, and
 * wires a checkbox that stores or clears a "do not show again" time in shared prefs. onViewCreated
 * starts loading. The round data is requested first and kept in roundDto. Whether or not that
 * succeeds, the shop data is then taken from the VoucherShopDTO argument or requested from the
 * network. showShopData builds the section views once, fills them on every call, and uses roundDto
 * to decide what the header shows. The fragment is also an EventBus subscriber whose events move
 * views into a floating container.
 */
package com.nearme.gamecenter.sdk.operation.welfare.kebi;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.nearme.gamecenter.sdk.base.event.EventBus;
import com.nearme.gamecenter.sdk.base.event.EventSubscriber;
import com.nearme.gamecenter.sdk.base.ResultCallback;
import com.nearme.gamecenter.sdk.framework.base_ui.BaseView;
import com.nearme.gamecenter.sdk.framework.interactive.AutoShowInterface;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.staticstics.StatHelper;
import com.nearme.gamecenter.sdk.framework.ui.fragment.AutoShowFragment;
import com.nearme.gamecenter.sdk.framework.ui.widget.LoadingView;
import com.nearme.gamecenter.sdk.framework.ui.widget.RoundedImageView;
import com.nearme.gamecenter.sdk.framework.utils.ExceptionLogger;
import com.nearme.gamecenter.sdk.framework.utils.ImageLoaderHelper;
import com.nearme.gamecenter.sdk.framework.utils.SharedPrefsHelper;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.operation.R;
import com.nearme.gamecenter.sdk.operation.welfare.kebi.param.KebiParamBuilder;
import com.nearme.gamecenter.sdk.operation.welfare.kebi.time.ServerTimeManager;
import com.nearme.gamecenter.sdk.operation.welfare.kebi.request.KebiVoucherRequest;
import com.nearme.gamecenter.sdk.operation.welfare.kebi.item.CountDownListener;
import com.nearme.gamecenter.sdk.operation.welfare.kebi.item.VouStoreItemActivityTimeView;
import com.nearme.gamecenter.sdk.operation.welfare.kebi.item.VouStoreItemBargainListView;
import com.nearme.gamecenter.sdk.operation.welfare.kebi.item.VouStoreItemHeaderView;
import com.nearme.gamecenter.sdk.operation.welfare.kebi.item.VouStoreItemVoucherListView;
import com.oppo.game.sdk.domain.dto.vouchershop.VoucherShopDTO;
import com.oppo.game.sdk.domain.dto.vouchershop.VoucherShopRoundDTO;
import com.syterex.network.internal.NetWorkError;

import java.util.Date;
import java.util.List;

import com.alibaba.fastjson.JSON;

public class VouStoreFragment extends AutoShowFragment implements View.OnClickListener, EventSubscriber {

    private LinearLayout contentLayout;
    private CheckBox noMoreShowCheckBox;
    private boolean autoShow;     //是否自动展示

    private LoadingView loadingView;

    /**
     * These four section views are created on the first showShopData call and reused on later
     * calls.
     */
    private VouStoreItemHeaderView headerView;    //头部视图
    private VouStoreItemBargainListView bargainListView;    //特殊时段代金券列表
    private VouStoreItemVoucherListView voucherListView;    //常规代金券列表
    private VouStoreItemActivityTimeView activityTimeView;    //活动时间

    /**
     * This layout is created in code rather than inflated. showShopData places it between the
     * voucher lists and the activity time view, and subscript fills it.
     */
    private LinearLayout floatLayout;      //浮标试图承载布局

    private RoundedImageView backgroundImage;

    /**
     * Set by the round request before the shop data loads. It stays null if that request fails,
     * and onClick passes it on to the next-round page.
     */
    private VoucherShopRoundDTO roundDto;  //轮次对像

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Paired with the unregister call in onDestroy.
        EventBus.getInstance().register(this);

        View view = _getLayoutInflater().inflate(R.layout.gcsdk_vou_store_home, container, false);

        Bundle bundle = getArguments();   //接收入参

        autoShow = false;
        if (bundle != null) {
            // This page reads the key auto_show. onClick writes the separate key autoShow for the
            // next-round page.
            autoShow = bundle.getBoolean("auto_show", false);
        }

        // Auto-shown pages keep the title background. Otherwise the background resource is cleared
        // and the two initTitleArea flags are swapped.
        if (autoShow) {
            initTitleArea(view.findViewById(R.id.title_area), mActivity.getString(R.string.gcsdk_vou_store_title), false, true);
        } else {
            View titleArea = view.findViewById(R.id.title_area);
            titleArea.setBackgroundResource(0);     //不显示背景
            initTitleArea(titleArea, mActivity.getString(R.string.gcsdk_vou_store_title), true, false);
        }

        loadingView = (LoadingView) view.findViewById(R.id.gcsdk_vou_store_loading);

        contentLayout = (LinearLayout) view.findViewById(R.id.gcsdk_vou_store_home_ll);
        backgroundImage = (RoundedImageView) view.findViewById(R.id.gcsdk_vou_store_home_rimg);

        // Built as a full-width, wrap-height vertical column with its children centred
        // horizontally.
        floatLayout = new LinearLayout(mActivity);
        LinearLayout.LayoutParams floatLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        floatLayout.setLayoutParams(floatLayoutParams);
        floatLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        floatLayout.setHorizontalGravity(Gravity.CENTER_HORIZONTAL);
        floatLayout.setOrientation(LinearLayout.VERTICAL);

        noMoreShowCheckBox = (CheckBox) view.findViewById(R.id.gcsdk_vou_store_page_no_more_show);
        noMoreShowCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking the box stores the current time in milliseconds under
                // VOU_NO_MORE_SHOW_DATE. Unchecking it deletes the key rather than storing a
                // value.
                if (isChecked) {
                    SharedPrefsHelper.getInstance().putLong("VOU_NO_MORE_SHOW_DATE", new Date().getTime());
                } else {
                    SharedPrefsHelper.getInstance().remove("VOU_NO_MORE_SHOW_DATE");
                }
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View parent, Bundle savedInstanceState) {
        super.onViewCreated(parent, savedInstanceState);

        // Loading starts only after the base class has handled the created view.
        loadData();
    }

    private void loadData() {
        // The loading view stays up until the shop data is shown, a no-data message is set, or
        // retry is offered.
        loadingView.showLoading();

        loadRoundData();
    }

    /**
     * 加载封面轮次数据
     */
    private void loadRoundData() {
        KebiVoucherRequest kebiVoucherRequest = new KebiVoucherRequest(mActivity);
        // The two requests run in sequence. Both callbacks continue to loadShopData, so a failed
        // round request only leaves roundDto unset and never blocks the shop page.
        kebiVoucherRequest.requestRoundData(new ResultCallback() {
            @Override
            public void onSuccess(Object obj) {
                onRoundLoaded((VoucherShopRoundDTO) obj);
            }

            @Override
            public void onFailure(Object obj) {
                onRoundFailed((NetWorkError) obj);
            }

            public void onRoundLoaded(VoucherShopRoundDTO response) {
                VouStoreFragment.this.roundDto = response;
                loadShopData();
            }

            public void onRoundFailed(NetWorkError error) {
                GameLogger.logDebug("VouStoreFragment", error.getMessage());
                loadShopData();    //继续加载商城数据
            }
        });
    }

    /**
     * 加载商城数据
     */
    private void loadShopData() {
        /**
         * 入参先处理
         */
        VoucherShopDTO dto = null;
        try {
            // The shop data may arrive pre-fetched as JSON in the VoucherShopDTO argument. The key
            // is cleared after reading, so a later loadData (for example after the header
            // countdown reaches zero) goes to the network instead of reusing old data. A missing
            // bundle or a parse error is swallowed, leaves dto null, and also falls through to the
            // request.
            Bundle bundle = getArguments();
            String jsonStr = bundle.getString("VoucherShopDTO");
            bundle.putString("VoucherShopDTO", null);
            dto = JSON.parseObject(jsonStr, VoucherShopDTO.class);
        } catch (Throwable e) {

        }

        if (null != dto) {
            // "200" is the only success code. Its serverTime is handed to ServerTimeManager before
            // showShopData builds and fills the views.
            if ("200".equals(dto.getCode())) {
                ServerTimeManager.setServerTime(dto.getServerTime());    //设置服务器时间

                showShopData(dto);
            } else {
                loadingView.showNoData(dto.getMsg());
            }

            // Returning here means a parsed argument never also triggers a network request.
            return;
        }

        KebiVoucherRequest kebiVoucherRequest = new KebiVoucherRequest(mActivity);
        kebiVoucherRequest.requestShopData(new ResultCallback() {
            @Override
            public void onSuccess(Object obj) {
                onShopLoaded((VoucherShopDTO) obj);
            }

            @Override
            public void onFailure(Object obj) {
                onShopFailed((NetWorkError) obj);
            }

            public void onShopLoaded(VoucherShopDTO response) {
                loadingView.hideLoading();

                // The network path applies the same "200" check as the argument path.
                if ("200".equals(response.getCode())) {
                    ServerTimeManager.setServerTime(response.getServerTime());    //设置服务器时间

                    showShopData(response);
                } else {
                    loadingView.showNoData(response.getMsg());
                }
            }

            public void onShopFailed(NetWorkError error) {
                // A network failure offers retry, while a non-200 reply shows the server's
                // message.
                loadingView.showRetry();
                GameLogger.logDebug("VouStoreFragment", error.getMessage());
            }
        });
    }


    private void showShopData(VoucherShopDTO voucherShopDTO) {
        loadingView.hideLoading();     //隐藏进度

        // The reply can come back after the fragment's view is gone. In that case nothing is built
        // or filled.
        if (null == this.getView()) {
            return;
        }

        if (autoShow) {
            //上报自动展示的统计
            StatHelper.reportFlag(mActivity, "100165", "8002", voucherShopDTO.getActivityId(), false);
        }

        // The section views are created only while contentLayout is empty. On a reload the
        // existing children are kept and only refilled. The bargain and voucher lists are added to
        // the layout only if this first reply has entries for them, but they are created and
        // filled on every call.
        if (contentLayout.getChildCount() == 0) {
            //生成头部
            headerView = new VouStoreItemHeaderView(mActivity);
            bargainListView = new VouStoreItemBargainListView(mActivity);
            voucherListView = new VouStoreItemVoucherListView(mActivity);
            activityTimeView = new VouStoreItemActivityTimeView(mActivity);

            //添加头部
            contentLayout.addView(headerView);

            if (null != voucherShopDTO.getSpecialVoucherList()
                    && voucherShopDTO.getSpecialVoucherList().size() > 0) {
                contentLayout.addView(bargainListView);
            }

            if (null != voucherShopDTO.getVoucherList()
                    && voucherShopDTO.getVoucherList().size() > 0) {
                contentLayout.addView(voucherListView);
            }

            // The floating container sits after the voucher lists and before the activity time
            // view.
            contentLayout.addView(floatLayout);      //滑动浮标容器

            //添加活动时间
            contentLayout.addView(activityTimeView);
        }

        KebiParamBuilder paramBuilder = new KebiParamBuilder();
        // The header is told to show the activity when there is no round, the round has no shop
        // data, or the round's shop has neither an activity id nor a name. For example, a failed
        // round request leaves roundDto null, so true is passed.
        if (null == roundDto
                || null == roundDto.getVoucherShopDTO()
                || (TextUtils.isEmpty(roundDto.getVoucherShopDTO().getActivityId())
                && TextUtils.isEmpty(roundDto.getVoucherShopDTO().getActivityName()))) {
            paramBuilder.setShowActivity(true);
        } else {
            paramBuilder.setShowActivity(false);
        }
        paramBuilder.setData(voucherShopDTO);

        headerView.setData(paramBuilder);

        bargainListView.setData(voucherShopDTO);
        voucherListView.setData(voucherShopDTO);
        activityTimeView.setData(voucherShopDTO);

        // The listeners are replaced on each call. When the header countdown reaches zero or
        // below, the whole page reloads, and both the round and the shop are fetched again.
        headerView.setCountDownListener(new CountDownListener() {
            @Override
            public void onCountDown(long countDownTime) {
                if (countDownTime <= 0) {     //当前轮次活动已结束
                    //重新加载当前页面
                    loadData();
                }
            }
        });

        bargainListView.setCountDownListener(new CountDownListener() {
            @Override
            public void onCountDown(long countDownTime) {
                // The bargain list checks < 0 where the header checks <= 0, so a value of exactly
                // 0 keeps the list visible.
                if (countDownTime < 0) {      //倒计时秒杀结束
                    bargainListView.setVisibility(View.GONE);
                }
            }
        });

        headerView.setOnClickListener(this);
        loadSkin(voucherShopDTO);
    }

    /**
     * 加载皮肤
     */
    private void loadSkin(VoucherShopDTO voucherShopDTO) {
        // Only the background image follows the skin. With no skin, the layout's own background
        // stays.
        if (voucherShopDTO.getVoucherShopSkin() != null) {
            ImageLoaderHelper.getInstance().displayImage(voucherShopDTO.getVoucherShopSkin().getBackPicUrl(),
                    backgroundImage, null);
        }
    }

    @Override
    public void onDestroy() {
        // If the page was auto-shown and the activity is still in the foreground, the auto-show
        // service is asked to present the next operation before this fragment tears down.
        if (null != mActivity && mActivity.isForeGround) {
            if (autoShow) {
                AutoShowInterface autoShowInterface = ServiceLocator.getService(AutoShowInterface.class);
                if (null != autoShowInterface) {
                    autoShowInterface.showNextOperation(mActivity);
                }
            }
        }

        super.onDestroy();

        EventBus.getInstance().unregister(this);

        // Clears the views that subscript moved into the floating container.
        floatLayout.removeAllViews();
    }

    @Override
    public void subscript(Object obj) {
        try {
            List<BaseView> allViews = (List<BaseView>) obj;

            if (null != floatLayout) {
                for (BaseView view : allViews) {
                    if (contentLayout.indexOfChild(view) >= 0) {     //已在内容布局里面，则不需要处理
                        continue;
                    }

                    // Each move is posted to the UI queue of floatLayout, so views are detached
                    // from their current parent and added later, in list order. A view whose
                    // parent is not a ViewGroup is left where it is.
                    floatLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                ViewParent viewParent = view.getParent();
                                if (null != viewParent) {
                                    if (viewParent instanceof ViewGroup) {
                                        ((ViewGroup) viewParent).removeView(view);
                                    } else {
                                        return;
                                    }
                                }
                                floatLayout.addView(view);
                            } catch (Throwable th) {

                            }
                        }
                    });
                }
            }
        } catch (Throwable e) {

        }
    }

    @Override
    public void onClick(View view) {
        // Only the gcsdk_vou_store_next id reacts. The arguments bundle is reused, or created if
        // absent. It receives roundDto as JSON under vou_store_round_dto, which
        // VouStoreRoundFragment parses, and autoShow set to false, which picks that page's
        // non-auto title.
        if (view.getId() == R.id.gcsdk_vou_store_next) {
            Bundle bundle = getArguments();
            try {
                if (null == bundle) {
                    bundle = new Bundle();
                }

                bundle.putCharSequence("vou_store_round_dto", JSON.toJSONString(roundDto));
                //设置不自动展示
                bundle.putBoolean("autoShow", false);
            } catch (Exception e) {
                ExceptionLogger.logException(e);
            }

            // The jump happens even when filling the bundle threw; the exception is only logged.
            jump2Frag(VouStoreRoundFragment.class, bundle);
        }
    }
}
