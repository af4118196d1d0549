/*
 * Shows a charge-rebate activity dialog with a header image, countdown, rule text and award list,
 * or only an instruction area when the response's percent-ladder status is 1. The data either
 * comes from a RebateResp given to getInstance, which onLoadData hands to ChargeRebateVM, or is
 * requested by the view model when none was given. Either way onBindView's observer on the view
 * model's live data passes it to resultRebateData. onBindView uses the chargeRebateVM created in
 * onLoadData, so onLoadData has to run first. A second stream, the result data, shows an
 * activity-over toast and removes the view a second later. onDismiss logs a back-type click only
 * when the close button or back key has not already logged one, then notifies the dialog queue
 * callback.
 */
package com.nearme.gamecenter.sdk.operation.home.welfarecenter.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nearme.game.service.ui.activity.FragContainerActivity;
import com.nearme.gamecenter.sdk.framework.utils.ToastUtil;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.base.ui.activity.BaseActivity;
import com.nearme.gamecenter.sdk.framework.architecture.ViewModelFactory;
import com.nearme.gamecenter.sdk.framework.redpoint.RedDotManager;
import com.nearme.gamecenter.sdk.framework.staticstics.config.BuilderMap;
import com.nearme.gamecenter.sdk.framework.staticstics.config.StatisticsEnum;
import com.nearme.gamecenter.sdk.framework.ui.fragment.subclass.AbstractDialogFragment;
import com.nearme.gamecenter.sdk.framework.ui.widget.CountDownLayout;
import com.nearme.gamecenter.sdk.widget.GcsdkNestedScrollView;
import com.nearme.gamecenter.sdk.framework.ui.widget.GcsdkRecyclerView;
import com.nearme.gamecenter.sdk.framework.utils.ImageLoaderHelper;
import com.nearme.gamecenter.sdk.operation.R;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.model.NeverShowData;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.adapter.RebateAdapter;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.dialog.DialogQueueManager;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.viewmodel.ChargeRebateVM;
import com.nearme.gamecenter.sdk.operation.widget.NeverShowCheckBox;
import com.oppo.cdo.common.domain.dto.ResultDto;
import com.oppo.game.sdk.domain.dto.rebate.RebateResp;
import com.belraren.imageloader.DisplayOptions;
import com.belraren.imageloader.RoundedCornerConfig;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

public class ChargeRebateFragment extends AbstractDialogFragment {
    public static final String CHARGE_REBATE_AD_ID = "ChargeRebateFragmentAdvertiseId";
    public static final String CHARGE_REBATE_NO_MORE_SHOW = "ChargeRebateFragmentNoMoreShow";
    public static final String CHARGE_REBATE_NO_MORE_SHOW_TIME = "CHARGE_REBATE_NO_MORE_SHOW_TIME";
    private static final String TAG = "ChargeRebateFragment";
    private GcsdkRecyclerView rv_activityAward;
    private ImageView iv_pic;
    private RebateAdapter adapter;
    private View mChargeRebateContent;
    private CountDownLayout mChargeRebateCountDownTv;
    private View mGradualView;
    private NeverShowCheckBox mNeverShowChargeRebateView;
    private TextView mChargeRebateRuleTv;
    private ChargeRebateVM chargeRebateVM;
    private String mDeparture;
    private BuilderMap mBuilderMap = new BuilderMap();
    /**
     * Set to true once the close button or back key has logged its click event, so that onDismiss
     * does not log the dismissal again.
     */
    private boolean mHasStatistics = false;
    private DialogQueueManager.DialogCallback mDismissCallback;
    /**
     * Detail-exposure statistics. It is non-null after the first non-ladder response, so the
     * exposure is logged at most once per fragment instance.
     */
    private BuilderMap map;
    /**
     * The response passed to getInstance. When it is present, onLoadData skips the request and
     * onStart applies the rounded dark background and shows the gradual view.
     */
    private RebateResp mRebateResp;

    /**
     * Logs the dialog exposure as soon as the instance is built, before anything is shown.
     * rebateResp must be non-null because its tab name is read here to set the title argument,
     * next to title style 1.
     */
    public static ChargeRebateFragment getInstance(Context context, RebateResp rebateResp, BuilderMap builderMap) {
        StatisticsEnum.statistics(StatisticsEnum.OPERATIONAL_SINGLE_DIALOG_EXPOSED, builderMap);
        Bundle arguments = new Bundle();
        arguments.putInt("BUNDLE_KEY_DIALOG_TITTLE_STYLE", 1);
        arguments.putString("BUNDLE_KEY_DIALOG_TITTLE", rebateResp.getTabName());
        ChargeRebateFragment chargeRebateFragment = new ChargeRebateFragment();
        chargeRebateFragment.setChargeRebateData(rebateResp);
        chargeRebateFragment.setBuilderMap(builderMap);
        chargeRebateFragment.setArguments(arguments);
        return chargeRebateFragment;
    }

    @Override
    protected void onLoadData(Bundle savedInstanceState) {
        RedDotManager.getInstance().removeRedDot(5);
        if (savedInstanceState != null) {
            mDeparture = savedInstanceState.getString("BUNDLE_KEY_DIALOG_DEPARTURE");
        }
        chargeRebateVM = ViewModelFactory.of(this).get(ChargeRebateVM.class);
        // When no response came from getInstance, the view model fetches one. Otherwise the given
        // response is handed over through updateRebate.
        if (mRebateResp == null) {
            chargeRebateVM.requestChargeRebate();
        } else {
            chargeRebateVM.updateRebate(mRebateResp);
        }
    }

    @Override
    protected View onCreateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GameLogger.logDebug(TAG, "onCreateLayout");
        return inflater.inflate(R.layout.gcsdk_wel_cent_charge_rebate_frag, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only a dialog built with a response gets the rounded background and the visible gradual
        // view. Otherwise the gradual view is removed from layout with GONE.
        if (mRebateResp != null) {
            setBackgroundDrawable(getContext().getResources()
                    .getDrawable(com.nearme.gamecenter.sdk.framework.R.drawable.gcsdk_round_18_404040));
            mGradualView.setVisibility(View.VISIBLE);
        } else {
            mGradualView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BaseActivity activity = getPlugin();
        // Destroying this fragment also finishes its host when the host is a FragContainerActivity
        // that is not already finishing.
        if (activity != null && !activity.isFinishing()
                && activity instanceof FragContainerActivity) {
            GameLogger.logDebug(TAG, "FragContainerActivity finish");
            activity.finish();
        }

    }

    @Override
    protected void onBindView(View contentView) {
        mChargeRebateCountDownTv = contentView.findViewById(R.id.gcsdk_charge_rebate_countdown_tv);
        mGradualView = contentView.findViewById(R.id.gcsdk_gradual_view);
        mChargeRebateRuleTv = contentView.findViewById(R.id.gcsdk_charge_rebate_rule_tv);
        mChargeRebateContent = contentView.findViewById(R.id.gcsdk_charge_rebate_content);
        rv_activityAward = contentView.findViewById(R.id.rv_activityAward);
        iv_pic = contentView.findViewById(R.id.iv_pic);
        // The content stays hidden until resultRebateData receives a response whose ladder status
        // is not 1.
        mChargeRebateContent.setVisibility(View.GONE);
        // The countdown digits use 14dip and the unit labels use 16dip.
        mChargeRebateCountDownTv.setTimeTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
        mChargeRebateCountDownTv.setUnitTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f);
        chargeRebateVM.getResultData().observe(this, new Observer<ResultDto>() {

            @Override
            public void onChanged(ResultDto resultDto) {
                // Any non-null result is treated as the activity having ended. A toast is shown,
                // and 1000 ms later the fragment's view is removed from its parent. Exceptions
                // from that removal, for example a view with no parent yet, are only printed.
                if (resultDto != null) {
                    ToastUtil.showToast(getContext(), getContext().getString(R.string.gcsdk_activity_over) + "");
                    mChargeRebateRuleTv.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (null != ChargeRebateFragment.this) {
                                    ((ViewGroup) (getView().getParent())).removeView(getView());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, 1000);
                }
            }

        });
        chargeRebateVM.getLiveData().observe(this, new Observer<RebateResp>() {
            @Override
            public void onChanged(RebateResp rebateResp) {
                resultRebateData(rebateResp);
            }
        });
        mCloseImage.setOnClickListener(v -> {
            // Setting mHasStatistics stops onDismiss from logging a second click event for the
            // same dismissal. mBuilderMap is filled only through getInstance, otherwise it is empty.
            mBuilderMap.put_(BuilderMap.CLOSE_BUTTON_TYPE);
            StatisticsEnum.statistics(StatisticsEnum.OPERATIONAL_SINGLE_DIALOG_CLICKED, mBuilderMap);
            mHasStatistics = true;
            dismiss();
        });
        // setOnClickListener marks the root view clickable even with a null listener, so taps on
        // it are consumed instead of passing through to views behind it.
        contentView.findViewById(R.id.gcsdk_fragment_root_view).setOnClickListener(null);
        // Only title style 1 gets the never-show checkbox. In other styles
        // mNeverShowChargeRebateView stays null and resultRebateData skips setData.
        if (mTittleStyle == 1) {
            mNeverShowChargeRebateView = new NeverShowCheckBox(getPlugin());
            RelativeLayout buttomViewContainer = contentView.findViewById(R.id.gcsdk_charge_rebate_bottom_container);
            buttomViewContainer.addView(mNeverShowChargeRebateView);
            // addView gave the checkbox the RelativeLayout's default params, so this cast holds
            // and the right-alignment rule can be added to them.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mNeverShowChargeRebateView.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            mNeverShowChargeRebateView.setLayoutParams(layoutParams);
        }
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-up of the back key is consumed, which keeps the default back
                // handling from also running. The key-down and other keys pass through.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    closeAndGetNext();
                    return true;
                }
                return false;
            }
        });

    }

    @Override
    protected void onBindData() {

    }


    /**
     * Null responses are ignored. With percent-ladder status 1, only the HTML rule is shown in the
     * instruction area, and only when both views exist and the rule is non-empty. The main content
     * then stays hidden.
     */
    private void resultRebateData(RebateResp rebateResp) {
        if (rebateResp == null) {
            return;
        }
        if (rebateResp.getPercentLadderStatus() == 1) {
            GcsdkNestedScrollView instructionArea = mRootView.findViewById(R.id.gcsdk_charge_rebate_instruction_area);
            TextView instruction = mRootView.findViewById(R.id.gcsdk_charge_rebate_instruction);
            if (instructionArea != null && instruction != null && !TextUtils.isEmpty(rebateResp.getActRule())) {
                instructionArea.setVisibility(View.VISIBLE);
                instruction.setText(Html.fromHtml(rebateResp.getActRule()));
            }
            return;
        }
        // content_type is "6" when the act type is 1 and "5" otherwise. The local map shadows the
        // field, and the chained result is stored in the field.
        if (map == null) {
            BuilderMap map = new BuilderMap();
            this.map = map.put_("content_id", String.valueOf(rebateResp.getActId())).put_("content_type", rebateResp.getActType() == 1 ? "6" : "5");
            StatisticsEnum.statistics(StatisticsEnum.WELFARE_CENTER_DETAIL_EXPOSED, this.map);
        }
        mChargeRebateContent.setVisibility(View.VISIBLE);
        mChargeRebateCountDownTv.setCountDownTime(rebateResp.getCountDownTime());
        mChargeRebateRuleTv.setText(Html.fromHtml(rebateResp.getActRule()));
        // The never-show state is keyed by "REBATE" and the act id, so each activity has its own
        // setting.
        NeverShowData neverShowData = new NeverShowData("REBATE", rebateResp.getActId() + "", false);
        if (mNeverShowChargeRebateView != null) {
            mNeverShowChargeRebateView.setData(neverShowData);
        }
        // The height is derived from the width only after layout, when iv_pic's width is known.
        // The listener removes itself, so it runs once per response. For example, a width of 1000
        // px gives a height of 250, and with integer division 1003 px also gives 250.
        iv_pic.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                iv_pic.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                iv_pic.getHeight();
                // keep the header image at a 4:1 width-to-height ratio
                ViewGroup.LayoutParams layoutParams = iv_pic.getLayoutParams();
                layoutParams.width = iv_pic.getWidth();
                layoutParams.height = iv_pic.getWidth() / 4;
                iv_pic.setLayoutParams(layoutParams);
            }
        });
        // The header image loads with rounded corners of radius 10.
        DisplayOptions displayOptions = new DisplayOptions.Builder().setRoundedCorner(new RoundedCornerConfig.RoundedCornerConfigBuilder(10f).build()).build();
        ImageLoaderHelper.getInstance().loadImage(rebateResp.getHeadPic(), iv_pic, displayOptions);
        initRecyclerView(rebateResp);
    }

    /**
     * Handles the back key the same way as the close button, but logs the back-button type instead
     * of the close type.
     */
    private void closeAndGetNext() {
        mBuilderMap.put_(BuilderMap.NOTHING_BACK_BUTTON_TYPE);
        StatisticsEnum.statistics(StatisticsEnum.OPERATIONAL_SINGLE_DIALOG_CLICKED, mBuilderMap);
        mHasStatistics = true;
        dismiss();
    }

    /**
     * Each call builds a new adapter and vertical layout manager, replacing the previous ones.
     * Every response therefore rebuilds the award list from scratch.
     */
    private void initRecyclerView(RebateResp rebateResp) {
        adapter = new RebateAdapter(getContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_activityAward.setLayoutManager(layoutManager);
        rv_activityAward.setAdapter(adapter);
        adapter.setData(rebateResp.getAwardList());
    }

    @Override
    protected void onReleaseView() {

    }

    @Override
    protected void onReleaseData() {

    }

    /**
     * Called only from getInstance, before the arguments are set.
     */
    private void setChargeRebateData(RebateResp rebateResp) {
        mRebateResp = rebateResp;
    }

    private void setBuilderMap(BuilderMap builderMap) {
        mBuilderMap = builderMap;
    }

    /**
     * Returns this so the call can be chained after getInstance.
     */
    public ChargeRebateFragment setDismissCallback(DialogQueueManager.DialogCallback callback) {
        mDismissCallback = callback;
        return this;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Covers dismissals that neither the close button nor the back key handled. They are
        // logged as back-button clicks into the same mBuilderMap.
        if (!mHasStatistics) {
            mBuilderMap.put_(BuilderMap.NOTHING_BACK_BUTTON_TYPE);
            StatisticsEnum.statistics(StatisticsEnum.OPERATIONAL_SINGLE_DIALOG_CLICKED, mBuilderMap);
        }
        if (mDismissCallback != null) {
            // The queue is told through onDialogShown, and only if a callback was set through
            // setDismissCallback.
            mDismissCallback.onDialogShown();
        }
    }


}
