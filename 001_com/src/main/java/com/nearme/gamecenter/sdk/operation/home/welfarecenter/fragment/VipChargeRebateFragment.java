/*
 * Shows a VIP recharge-rebate offer as a dialog fragment, from a RebateResp passed to getInstance
 * or, if none was passed, one the ChargeRebateVM requests. onLoadData runs before onBindView, so
 * the view model exists when onBindView starts observing its data. Each non-null emission fills
 * the countdown, rule text, the VIP-level ring, price ladder and award grid. Any non-null error
 * result shows a toast and detaches the view. Closing by close button, back key or other dismissal
 * reports one click statistic through the shared mBuilderMap, then runs the dismiss callback and
 * listener.
 */
package com.nearme.gamecenter.sdk.operation.home.welfarecenter.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nearme.gamecenter.sdk.framework.utils.ToastUtil;
import com.nearme.game.service.ui.activity.FragContainerActivity;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.framework.architecture.ViewModelFactory;
import com.nearme.gamecenter.sdk.framework.redpoint.RedDotManager;
import com.nearme.gamecenter.sdk.framework.staticstics.config.BuilderMap;
import com.nearme.gamecenter.sdk.framework.staticstics.config.StatisticsEnum;
import com.nearme.gamecenter.sdk.framework.ui.fragment.subclass.AbstractDialogFragment;
import com.nearme.gamecenter.sdk.framework.ui.widget.CountDownLayout;
import com.nearme.gamecenter.sdk.framework.utils.DensityUtil;
import com.nearme.gamecenter.sdk.framework.utils.ExceptionLogger;
import com.nearme.gamecenter.sdk.operation.R;
import com.nearme.gamecenter.sdk.operation.home.secondkill.fragment.detail.GridItemDecoration;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.model.NeverShowData;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.dialog.DialogQueueManager;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.viewholder.VipRebateVH;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.viewmodel.ChargeRebateVM;
import com.nearme.gamecenter.sdk.operation.welfare.base.adapter.SimpleRvAdapter;
import com.nearme.gamecenter.sdk.operation.widget.MaxHeightRecycleView;
import com.nearme.gamecenter.sdk.operation.widget.NeverShowCheckBox;
import com.nearme.gamecenter.sdk.operation.widget.RankProgressCompose;
import com.oppo.game.sdk.domain.dto.rebate.RebateAward;
import com.oppo.game.sdk.domain.dto.rebate.RebateResp;
import com.oppo.game.sdk.domain.dto.rebate.VipRebateRule;

import java.util.HashMap;
import java.util.List;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class VipChargeRebateFragment extends AbstractDialogFragment implements View.OnClickListener {
    private static final String TAG = "VipChargeRebateFragment";

    /**
     * Data handed in through getInstance; when null, onLoadData asks the view model to fetch it
     * instead.
     */
    private RebateResp mRebateResp;
    /**
     * Click statistics parameters; the default instance is replaced by setBuilderMap when created
     * through getInstance.
     */
    private BuilderMap mBuilderMap = new BuilderMap();
    private DialogQueueManager.DialogCallback mDismissCallback;
    private DialogInterface.OnDismissListener mDismissListener;

    private CountDownLayout mChargeRebateCountDownTv;
    private View mGradualView;
    private MaxHeightRecycleView mChargeRebateRv;
    private TextView mChargeRebateDescTv;
    private RankProgressCompose mChargeRebateRank;
    private TextView mChargeRebateLevelTv;
    private TextView mChargeRebateRuleTv;
    private TextView mChargeRebateTitle;
    private View mChargeRebateContent;

    private LinearLayout mTipsContainer;
    private ImageView mTipsIcon;
    private TextView mTipsContent;

    /**
     * Exposure statistics parameters, built once on the first data emission and used to tell
     * whether that report was already sent.
     */
    private BuilderMap map;
    private SimpleRvAdapter<RebateAward, VipRebateVH> vipChargeRebateAdapter;
    private ChargeRebateVM chargeRebateVM;
    /**
     * Set once a click statistic has been sent, so onDismiss does not report the dismissal a
     * second time.
     */
    private boolean mHasStatistics = false;

    private GridItemDecoration decoration;

    /**
     * Where the dialog was opened from, read from the load bundle; setTips restyles the tips panel
     * when it equals "GiftCenter".
     */
    private String mDeparture;

    /**
     * Reports the exposure statistic as soon as the fragment is created, before it is shown. The
     * tab name of data becomes the dialog title, so data must not be null here.
     */
    public static VipChargeRebateFragment getInstance(Context activity, RebateResp data, BuilderMap builderMap) {

        StatisticsEnum.statistics(StatisticsEnum.OPERATIONAL_SINGLE_DIALOG_EXPOSED, builderMap);

        Bundle bundle = new Bundle();
        bundle.putInt("BUNDLE_KEY_DIALOG_TITTLE_STYLE", 1);
        bundle.putString("BUNDLE_KEY_DIALOG_TITTLE", data.getTabName());
        VipChargeRebateFragment fragment = new VipChargeRebateFragment();
        fragment.setChargeRebateData(data);
        fragment.setBuilderMap(builderMap);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onReleaseView() {

    }

    @Override
    protected void onReleaseData() {

    }

    /**
     * Clears the red dot with id 5. A passed-in response is pushed straight into the view model,
     * so both paths reach the observer registered in onBindView.
     */
    @Override
    protected void onLoadData(Bundle param) {
        RedDotManager.getInstance().removeRedDot(5);
        chargeRebateVM = ViewModelFactory.of(this).get(ChargeRebateVM.class);
        if (param != null) {
            mDeparture = param.getString("BUNDLE_KEY_DIALOG_DEPARTURE");
        }
        if (mRebateResp == null) {
            chargeRebateVM.requestChargeRebate();
        } else {
            chargeRebateVM.updateRebate(mRebateResp);
        }
    }

    @Override
    protected void onBindData() {

    }

    /**
     * When the host is a FragContainerActivity that is still running, it is finished along with
     * this fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (!getPlugin().isFinishing() && getPlugin() instanceof FragContainerActivity) {
            getPlugin().finish();
        }
    }

    /**
     * Joins each amount with the unit suffix and puts the separator only between items, e.g. [6,
     * 30] gives "6可币、30可币"; an empty list clears the text. A null list would throw.
     */
    private void updateConsumeChargeUi(List<Integer> vipConsumeCharge) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < vipConsumeCharge.size(); i++) {
            sb.append(vipConsumeCharge.get(i));
            sb.append("可币");
            if (i != vipConsumeCharge.size() - 1) {
                sb.append("、");
            }
        }
        mChargeRebateDescTv.setText(sb.toString());
    }

    /**
     * Builds one map per rule for the ring view: KEY_PERCENT is percent divided by 100, and
     * KEY_LEVEL groups VIP levels 1–3 as 1, 4–6 as 2, 7–9 as 3, 10 as 4, 11 as 5, and any other
     * value as 0. For example, VIP level 5 at 30 percent becomes level 2 with 0.3. An empty list
     * passes an empty array.
     */
    private void updateRankComposeUi(List<VipRebateRule> rules) {
        if (rules == null) {
            return;
        }
        HashMap<String, Float>[] dataMap = new HashMap[rules.size()];
        //给合成圆环提供数据
        for (int i = 0; i < rules.size(); i++) {
            HashMap<String, Float> rank = new HashMap<>();
            float percent = rules.get(i).getPercent();
            float p = percent * 1.0f / 100f;
            float level;
            switch (rules.get(i).getVipLevel()) {
                case 1:
                case 2:
                case 3:
                    level = 1;
                    break;
                case 4:
                case 5:
                case 6:
                    level = 2;
                    break;
                case 7:
                case 8:
                case 9:
                    level = 3;
                    break;
                case 10:
                    level = 4;
                    break;
                case 11:
                    level = 5;
                    break;
                default:
                    level = 0;
                    break;
            }
            rank.put("KEY_LEVEL", level);//等级
            rank.put("KEY_PERCENT", p);//占比
            dataMap[i] = rank;
        }
        mChargeRebateRank.notificationDataChangeByLevel(dataMap);
    }

    @Override
    protected View onCreateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GameLogger.logDebug(TAG, "onCreateLayout");
        return inflater.inflate(R.layout.gcsdk_wel_cent_vip_charge_rebate_frag, container, false);
    }

    @Override
    protected void onBindView(View view) {
        mChargeRebateCountDownTv = view.findViewById(R.id.gcsdk_charge_rebate_countdown_tv);
        mGradualView = view.findViewById(R.id.gcsdk_gradual_view);
        mChargeRebateRv = view.findViewById(R.id.gcsdk_vip_charge_rebate_rv);
        try {
            // A three-column grid whose vertical scrolling is turned off; failures here are logged
            // and binding carries on.
            mChargeRebateRv.setLayoutManager(new GridLayoutManager(getPlugin(), 3) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
        } catch (Exception e) {
            GameLogger.logDebug("crash", "caught an exception when binding view for VipChargeRebateFragment");
            ExceptionLogger.logException(e);
        }
        mChargeRebateDescTv = view.findViewById(R.id.gcsdk_charge_rebate_desc_tv);
        mChargeRebateRank = view.findViewById(R.id.gcsdk_vip_charge_rebate_rank_compose);
        mChargeRebateLevelTv = view.findViewById(R.id.gcsdk_vip_charge_rebate_level_tv);
        mChargeRebateRuleTv = view.findViewById(R.id.gcsdk_vip_charge_rebate_rule_tv);
        mChargeRebateTitle = view.findViewById(R.id.gcsdk_charge_rebate_title);
        mChargeRebateContent = view.findViewById(R.id.gcsdk_vip_charge_rebate_content);
        mTipsContainer = view.findViewById(R.id.gcsdk_charge_rebate_tips_container);
        mTipsIcon = view.findViewById(R.id.gcsdk_charge_rebate_tips_icon);
        mTipsContent = view.findViewById(R.id.gcsdk_charge_rebate_tips_content);

        // Content stays hidden until the first non-null data emission makes it visible.
        mChargeRebateContent.setVisibility(View.GONE);

        mChargeRebateCountDownTv.setTimeTextSize(android.util.TypedValue.COMPLEX_UNIT_DIP, 14);
        mChargeRebateCountDownTv.setUnitTextSize(android.util.TypedValue.COMPLEX_UNIT_DIP, 16);
        // The error observer is registered before the data observer.
        observeChargeRebateErrorLiveData();

        chargeRebateVM.getLiveData().observe(this, rebate -> {
            if (rebate == null) {
                return;
            }
            // Sent only on the first emission; content_type is "4" for activity type 1 and "3" for
            // any other type.
            if (map == null) {
                map = new BuilderMap().put_("content_id", String.valueOf(rebate.getActId()))
                        .put_("content_type", rebate.getActType() == 1 ? "4" : "3")
                        .put_(BuilderMap.VIP_LV_PAIR);
                StatisticsEnum.statistics(StatisticsEnum.WELFARE_CENTER_DETAIL_EXPOSED, map);
            }

            setTips(rebate);
            mChargeRebateContent.setVisibility(View.VISIBLE);

            mChargeRebateCountDownTv.setCountDownTime(rebate.getCountDownTime());
            mChargeRebateRuleTv.setText(Html.fromHtml(rebate.getActRule()));
            mChargeRebateLevelTv.setText(rebate.getVipDoc());

            // Activity type 1 selects the "all" rebate title, and any other type selects the
            // "single" title.
            mChargeRebateTitle.setText(rebate.getActType() == 1
                    ? R.string.gcsdk_vip_all_rebate_title2 : R.string.gcsdk_vip_single_rebate_title2);

            updateRankComposeUi(rebate.getVipRebateMsgList());
            updateConsumeChargeUi(rebate.getPriceLadder());

            // A new adapter is built for every emission. Each holder is told the activity type of
            // the response that created it.
            vipChargeRebateAdapter = new SimpleRvAdapter<RebateAward, VipRebateVH>(rebate.getAwardList()) {
                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    return createVipRebateHolder(parent, viewType);
                }

                public VipRebateVH createVipRebateHolder(ViewGroup parent, int viewType) {
                    VipRebateVH vipRebateVH = new VipRebateVH(VipChargeRebateFragment.this.getPlugin());
                    vipRebateVH.setRebateType(rebate.getActType());
                    return vipRebateVH;
                }
            };

            // Must come before setting the adapter; it keeps exactly one decoration on the list.
            setDecoration();

            mChargeRebateRv.setAdapter(vipChargeRebateAdapter);
            // Posted, so it runs after the new adapter is attached.
            scrollToEnablePosition(rebate);
            // Replaces any earlier check box, so repeated emissions leave only one.
            setNeverShow(view, rebate);

        });


        mCloseImage.setOnClickListener(this);
        // Setting a click listener, even null, makes the root clickable, so taps on it are
        // consumed and do not reach the views behind it.
        view.findViewById(R.id.gcsdk_fragment_root_view).setOnClickListener(null);
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts only on key release, so the matching key-down is not consumed; the back key
                // is then routed through closeAndGetNext to record the back-button statistic.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    closeAndGetNext();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * The decoration is created once, with three columns to match the grid span and 12.3dp
     * spacing. Removing it before adding means repeated calls never stack spacing.
     */
    private void setDecoration() {
        if (decoration == null) {
            int space = DensityUtil.dpToPx(getContext(), 12.3f);
            decoration = new GridItemDecoration(3, space, space);
        }
        mChargeRebateRv.removeItemDecoration(decoration);
        mChargeRebateRv.addItemDecoration(decoration);
    }

    /**
     * Acts only when mTittleStyle is 1. The check box is keyed by "REBATE" and the activity id.
     */
    private void setNeverShow(View v, RebateResp rebate) {
        if (mTittleStyle == 1) {
            NeverShowData data = new NeverShowData("REBATE", rebate.getActId() + "", false);
            NeverShowCheckBox neverShow = new NeverShowCheckBox(getPlugin());
            neverShow.setData(data);
            RelativeLayout container = v.findViewById(R.id.gcsdk_vip_charge_rebate_bottom_container);
            // Walks backwards so that removing a child does not shift the indices still to be
            // visited.
            for (int i = container.getChildCount() - 1; i >= 0; i--) {
                if (container.getChildAt(i) instanceof NeverShowCheckBox) {
                    container.removeViewAt(i);
                }
            }
            container.addView(neverShow);
            // addView has already given the child RelativeLayout params, so this cast holds; the
            // rule pins the box to the right edge.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) neverShow.getLayoutParams();
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            neverShow.setLayoutParams(params);
        }
    }

    /**
     * The tips panel shows only for non-empty tips text. The GiftCenter styling applies whether or
     * not the panel is visible.
     */
    private void setTips(RebateResp rebate) {
        if (!TextUtils.isEmpty(rebate.getTips())) {
            mTipsContainer.setVisibility(View.VISIBLE);
            mTipsContent.setText(rebate.getTips());
        } else {
            mTipsContainer.setVisibility(View.GONE);
        }

        if ("GiftCenter".equals(mDeparture)) {
            mTipsIcon.setImageResource(R.drawable.gcsdk_wel_charge_rebate_tips_icon2);
            mTipsContainer.setBackgroundResource(R.drawable.gcsdk_wel_charge_rebate_tips_bg_panel);
            mTipsContent.setTextColor(getContext().getResources().getColor(R.color.gcsdk_white_100));
            ((LinearLayout.LayoutParams)mTipsContent.getLayoutParams()).leftMargin = DensityUtil.dpToPx(getPlugin(), 6f);
        }
    }

    private void observeChargeRebateErrorLiveData() {
        // Any non-null result is treated as the activity having ended. After 1000 ms the
        // fragment's view is detached from its parent. Exceptions during the detach are printed
        // rather than thrown.
        chargeRebateVM.getResultData().observe(this, data -> {
            if (data != null) {
                ToastUtil.showToast(getContext(), getContext().getString(R.string.gcsdk_activity_over));
                mChargeRebateRuleTv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try{
                            if(VipChargeRebateFragment.this!=null){
                                ViewGroup parent = (ViewGroup) VipChargeRebateFragment.this.getView().getParent();
                                parent.removeView(VipChargeRebateFragment.this.getView());
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    }
                }, 1000);
            }
        });
    }

    /**
     * A passed-in response gets the rounded dark background and the gradient view. A fetched one
     * hides the gradient. mGradualView must already be bound by this point.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (mRebateResp != null) {
            setBackgroundDrawable(getContext().getResources()
                    .getDrawable(com.nearme.gamecenter.sdk.framework.R.drawable.gcsdk_round_18_404040));
            mGradualView.setVisibility(View.VISIBLE);
        } else {
            mGradualView.setVisibility(View.GONE);
        }
    }

    /**
     * Tags the back-button type and marks the statistic as sent before dismissing, so onDismiss
     * skips its own report.
     */
    private void closeAndGetNext() {
        mBuilderMap.put_(BuilderMap.NOTHING_BACK_BUTTON_TYPE);
        StatisticsEnum.statistics(StatisticsEnum.OPERATIONAL_SINGLE_DIALOG_CLICKED, mBuilderMap);
        mHasStatistics = true;
        dismiss();
    }

    /**
     * Finds the first award with awardTimes above 0, or position 0 if none has any, and then
     * targets three items further on, one grid row. If that runs past the end, it falls back to
     * the award itself. With 8 awards, first available at 2 gives 5; first available at 6 gives 9,
     * which is at least 8, so 6 is used.
     */
    private void scrollToEnablePosition(RebateResp rebate) {
        mChargeRebateRv.post(new Runnable() {
            @Override
            public void run() {
                int firstEnablePos = 0;
                for (int i = 0; i < rebate.getAwardList().size(); i++) {
                    int canTakes = rebate.getAwardList().get(i).getAwardTimes();
                    if (canTakes > 0) {
                        firstEnablePos = i;
                        break;
                    }
                }
                firstEnablePos += 3;
                if (firstEnablePos >= rebate.getAwardList().size()) {
                    firstEnablePos -= 3;
                }
                mChargeRebateRv.scrollToPosition(firstEnablePos);
            }
        });
    }

    private void setChargeRebateData(RebateResp resp) {
        this.mRebateResp = resp;
    }

    /**
     * The caller's map is used directly and given the back-button type as its default.
     */
    private void setBuilderMap(BuilderMap map) {
        this.mBuilderMap = map;
        this.mBuilderMap.put_(BuilderMap.NOTHING_BACK_BUTTON_TYPE);
    }

    /**
     * Returns this, so it can be chained after getInstance.
     */
    public VipChargeRebateFragment setDismissCallback(DialogQueueManager.DialogCallback dismissCallback) {
        this.mDismissCallback = dismissCallback;
        return this;
    }

    public VipChargeRebateFragment setDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.mDismissListener = dismissListener;
        return this;
    }

    /**
     * A dismissal with no earlier click statistic is reported with the back-button type. After
     * that the queue callback's onDialogShown runs, and then the external dismiss listener.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (!mHasStatistics) {
            mBuilderMap.put_(BuilderMap.NOTHING_BACK_BUTTON_TYPE);
            StatisticsEnum.statistics(StatisticsEnum.OPERATIONAL_SINGLE_DIALOG_CLICKED, mBuilderMap);
        }
        if (mDismissCallback != null) {
            mDismissCallback.onDialogShown();
        }
        if (mDismissListener != null) {
            this.mDismissListener.onDismiss(dialog);
        }
    }

    /**
     * The close id is tagged as the close button, and any other id as another button. The
     * statistic is sent after dismiss is called.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.close) {
            mBuilderMap.put_(BuilderMap.CLOSE_BUTTON_TYPE);
        } else {
            mBuilderMap.put_(BuilderMap.OTHER_BUTTON_TYPE);
        }
        dismiss();
        StatisticsEnum.statistics(StatisticsEnum.OPERATIONAL_SINGLE_DIALOG_CLICKED, mBuilderMap);
        mHasStatistics = true;
    }
}
