/*
 * Shows one time-limited welfare offer and lets the user claim it. The offer data comes either
 * from a JSON "home_data" fragment argument or from a pay-guide network request sent with the
 * account's game token. Every change of status goes through setState, which hides the loading view
 * and redraws the screen through updateViewForState. Claiming goes through TimelimitPresenter; a
 * successful result is copied into payGuideInfo and shown in a KeCoinDialog or GiftCodeDialog,
 * chosen by award type. When the page was opened with home data, destroying it while in the
 * foreground asks the auto-show service for the next operation.
 */
package com.nearme.gamecenter.sdk.operation.welfare.timelimit;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.nearme.gamecenter.sdk.base.ResultCallback;
import com.nearme.gamecenter.sdk.base.event.EventDispatcher;
import com.nearme.gamecenter.sdk.base.json.JsonUtil;
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.nearme.gamecenter.sdk.framework.interactive.AccountInterface;
import com.nearme.gamecenter.sdk.framework.interactive.AutoShowInterface;
import com.nearme.gamecenter.sdk.framework.network.GcSdkNetBizManager;
import com.nearme.gamecenter.sdk.framework.network.NetCallback;
import com.nearme.gamecenter.sdk.framework.network.request.impl.PayGuideInfoRequest;
import com.nearme.gamecenter.sdk.framework.redpoint.RedDotManager;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.staticstics.StatHelper;
import com.nearme.gamecenter.sdk.framework.ui.dialog.BaseConfirmDialog;
import com.nearme.gamecenter.sdk.framework.ui.fragment.AutoShowFragment;
import com.nearme.gamecenter.sdk.framework.ui.widget.LoadingView;
import com.nearme.gamecenter.sdk.framework.utils.SharedPrefsHelper;
import com.nearme.gamecenter.sdk.operation.R;
import com.nearme.gamecenter.sdk.operation.welfare.timelimit.presenter.TimelimitPresenter;
import com.oppo.game.sdk.domain.dto.PayGuideInfoDto;
import com.oppo.game.sdk.domain.dto.PayGuideResultDto;
import com.syterex.network.internal.NetWorkError;

import java.util.Date;

/**
 * time limited welfare fragment
 *
 */
public class TimeLimitedWelfareFragment extends AutoShowFragment implements View.OnClickListener {

    /**
     * Read from the account service in loadData. While it is null or empty, no pay-guide request
     * is sent and claiming does nothing.
     */
    private String gameToken;

    private View contentView;

    private View titleArea;

    private TextView awardNameView;

    private TextView prizeButton;

    private LoadingView loadingView;

    private CheckBox noMoreShowCheckBox;

    private TimelimitPresenter welfareRequester;

    /**
     * Screen states read by updateViewForState and onPrizeClick. The initial value 0 matches none
     * of them, so nothing is drawn until the first setState call.
     */
    private final int STATE_READY = 1;
    private final int STATE_RECEIVED = 2;
    private final int STATE_FAILED = 3;
    private final int STATE_EMPTY = 4;

    private int state = 0;

    // 支付引导信息
    private PayGuideInfoDto payGuideInfo = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The presenter and views must exist before loadData, because loadData can reach setState
        // at once and that touches loadingView, prizeButton and awardNameView.
        contentView = _getLayoutInflater().inflate(R.layout.gcsdk_timelimited_wel_frag_layout, container, false);
        welfareRequester = new TimelimitPresenter(mActivity);
        initView(contentView);
        loadData();
        return contentView;
    }

    @Override
    protected void initView(View contentView) {
        titleArea = contentView.findViewById(R.id.title_area);
        awardNameView = (TextView) contentView.findViewById(R.id.tv_award_name);
        prizeButton = (TextView) contentView.findViewById(R.id.tv_get_prize_btn);
        loadingView = (LoadingView) contentView.findViewById(R.id.loading_view);
        // The title area is set up two ways, depending on whether home data was passed. With home
        // data, its background resource is cleared first.
        if (TextUtils.isEmpty(getHomeData())) {
            initTitleArea(titleArea, R.string.gcsdk_time_limited_welfare, true, false);
        } else {
            titleArea.setBackgroundResource(0);
            initTitleArea(titleArea, R.string.gcsdk_time_limited_welfare, false, true);
        }
        contentView.findViewById(R.id.title_area).setBackgroundDrawable(null);
        contentView.findViewById(R.id.back).setOnClickListener(this);
        contentView.findViewById(R.id.close).setOnClickListener(this);

        prizeButton.setOnClickListener(this);

        noMoreShowCheckBox = (CheckBox) contentView.findViewById(R.id.gcsdk_timelimited_wel_page_no_more_show);
        // Checking the box stores the current time in milliseconds under a preferences key;
        // unchecking removes the key.
        noMoreShowCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    SharedPrefsHelper.getInstance().putLong("NO_MORE_SHOW_TIMELIMITED_WELFARE_TIME", new Date().getTime());
                } else {
                    SharedPrefsHelper.getInstance().remove("NO_MORE_SHOW_TIMELIMITED_WELFARE_TIME");
                }
            }
        });

        // Tapping the error view sends the pay-guide request again.
        loadingView.setErrorOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPayGuide();
                loadingView.showLoading();
            }
        });
    }

    /**
     * Returns null when there are no arguments. Every caller tests the result with
     * TextUtils.isEmpty, so null and "" both mean "no home data".
     */
    private String getHomeData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            return bundle.getString("home_data");
        }
        return null;
    }

    /**
     * With home data the screen goes straight to READY without a network call. Without it, the
     * offer is fetched.
     */
    protected void loadData() {
        AccountInterface account = ServiceLocator.getService(AccountInterface.class);
        if (account != null) {
            gameToken = account.getGameToken();
        }
        String homeDataString = getHomeData();
        if (!TextUtils.isEmpty(homeDataString)) {
            payGuideInfo = (PayGuideInfoDto) JsonUtil.fromJson(homeDataString, PayGuideInfoDto.class);
            setState(STATE_READY);
        } else {
            requestPayGuide();
        }
    }

    /**
     * Without a token no request is sent and the screen drops to the empty state.
     */
    private void requestPayGuide() {
        loadingView.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(gameToken)) {
            loadingView.showLoading();
            PayGuideInfoRequest getPayGuideRequest = new PayGuideInfoRequest(ScreenUtil.getGamePkgName(), gameToken);
            GcSdkNetBizManager.getInstance().sendRequest(getPayGuideRequest, new NetCallback() {

                @Override
                public void onResponse(Object t) {
                    handlePayGuide((PayGuideInfoDto) t);
                }

                @Override
                public void onErrorResponse(NetWorkError error) {
                    // The state changes even if the fragment is detached. The no-data message
                    // needs mActivity for its string, so it is shown only when mActivity is not
                    // null.
                    setState(STATE_EMPTY);
                    if (mActivity != null) {
                        loadingView.showNoData(mActivity.getString(R.string.gcsdk_limit_time_welfare_is_empty));
                    }
                }

                public void handlePayGuide(PayGuideInfoDto info) {
                    loadingView.hideLoading();
                    showPayGuide(info);
                }
            });
        } else {
            setState(STATE_EMPTY);
            if (mActivity != null) {
                loadingView.showNoData(mActivity.getString(R.string.gcsdk_limit_time_welfare_is_empty));
            }
        }
    }

    /**
     * Responses that arrive while the activity is null or in the background are ignored, and the
     * state stays unchanged. A null info, or a code other than "200" (compared ignoring case),
     * counts as empty.
     */
    private void showPayGuide(PayGuideInfoDto info) {
        if (mActivity != null && mActivity.isForeGround) {
            if (info == null || !"200".equalsIgnoreCase(info.getCode())) {
                setState(STATE_EMPTY);
                loadingView.showNoData(mActivity.getString(R.string.gcsdk_limit_time_welfare_is_empty));
            } else {
                payGuideInfo = info;
                // An offer that was already received skips READY and goes to RECEIVED, which opens
                // the award dialog directly.
                if (payGuideInfo.getIsReceived()) {
                    setState(STATE_RECEIVED);
                } else {
                    setState(STATE_READY);
                }
            }
        }
    }

    /**
     * Reports a statistic whose event ID depends on the entry path, notifies listeners of the home
     * item, and clears a red dot. The award type then picks the dialog.
     */
    private void showAwardDialog() {
        if (payGuideInfo == null) {
            return;
        }
        boolean homeDataEmpty = TextUtils.isEmpty(getHomeData());
        if (homeDataEmpty) {
            StatHelper.reportFlag(mActivity, "100164", "6413", String.valueOf(payGuideInfo.getActId()), false);
        } else {
            StatHelper.reportFlag(mActivity, "100164", "6409", String.valueOf(payGuideInfo.getActId()), false);
        }
        EventDispatcher.getInstance().dispatch("home_time_limited_item");
        RedDotManager.getInstance().removeRedDot(135);

        BaseConfirmDialog dialog = null;
        // Type 1 is a coin voucher whose amount is stored in hundredths. For example, 250 becomes
        // 2.5f and is shown as "2.50"; a null voucher gives 0 and "0.00".
        if (1 == payGuideInfo.getAwardType()) {
            // The fragment content is hidden so that only the dialog remains visible.
            contentView.setVisibility(View.GONE);
            dialog = new KeCoinDialog(mActivity);
            int value = 0;
            if (payGuideInfo.getVoucher() != null) {
                value = payGuideInfo.getVoucher().getAmount();
            }
            KeCoinDialog keCoinDialog = (KeCoinDialog) dialog;
            keCoinDialog.setAmount((float) value / 100);
        } else if (2 == payGuideInfo.getAwardType()) {
            contentView.setVisibility(View.GONE);
            dialog = new GiftCodeDialog(mActivity);
            ((GiftCodeDialog) dialog).setGiftCode(payGuideInfo.getGiftRedeemCode());
        }
        // For award types other than 1 or 2, no dialog is built, but the statistic, event and
        // red-dot removal above have already run.
        if (dialog != null) {
            final BaseConfirmDialog finalDialog = dialog;
            dialog.setTitleText(getString_(R.string.gcsdk_get_welfare_result_title));
            dialog.show();
            // Confirming closes the dialog and finishes the whole activity, not just this
            // fragment.
            dialog.setOnConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finalDialog.dismiss(); // 关闭对话框
                    mActivity.finish();
                }
            });
        }
    }

    /**
     * READY reports an exposure statistic whose event ID depends on the entry path, with an empty
     * act ID when there is no info. It then shows the claim button. FAILED reuses the button with
     * different text. EMPTY only restores the title background. RECEIVED hands off to the award
     * dialog.
     */
    private void updateViewForState() {
        switch (state) {
            case STATE_READY:
                boolean homeDataEmpty = TextUtils.isEmpty(getHomeData());
                if (homeDataEmpty) {
                    StatHelper.reportFlag(mActivity, "100164", "6412", payGuideInfo != null ? String.valueOf(payGuideInfo.getActId()) : "", false);
                } else {
                    StatHelper.reportFlag(mActivity, "100164", "6408", payGuideInfo != null ? String.valueOf(payGuideInfo.getActId()) : "", false);
                }
                prizeButton.setVisibility(View.VISIBLE);
                awardNameView.setText(payGuideInfo.getAwardContent());
                prizeButton.setText(R.string.gcsdk_get_welfare);
                titleArea.setBackgroundDrawable(null);
                titleArea.setBackgroundResource(0);
                break;
            case STATE_RECEIVED:
                showAwardDialog();
                break;
            case STATE_FAILED:
                prizeButton.setVisibility(View.VISIBLE);
                awardNameView.setText(R.string.gcsdk_get_time_limited_welfare_failed);
                prizeButton.setText(R.string.gcsdk_get_it);
                titleArea.setBackgroundDrawable(null);
                titleArea.setBackgroundResource(0);
                break;
            case STATE_EMPTY:
                titleArea.setBackgroundResource(R.drawable.gcsdk_bg_comm_title);
                break;

            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // With home data, close ends the activity; otherwise it acts like the back key.
        if (v.getId() == R.id.close) {
            if (!TextUtils.isEmpty(getHomeData())) {
                mActivity.finish();
            } else {
                mActivity.onBackPressed();
            }
        } else if (v.getId() == R.id.tv_get_prize_btn) {
            onPrizeClick();
        } else if (v.getId() == R.id.back) {
            // In the failed state, back returns to the claim screen when offer data is present.
            // Otherwise it pops normally.
            if (state == STATE_FAILED && payGuideInfo != null) { // 领取奖励失败时，返回到准备领取页面
                setState(STATE_READY);
            } else {
                mActivity.onBackPressed();
            }
        }
    }

    /**
     * Only READY and FAILED react to the button; clicks in other states are ignored.
     */
    private void onPrizeClick() {
        switch (state) {
            case STATE_READY:
                requestReceive();
                break;
            case STATE_FAILED:
                if (payGuideInfo != null) { // 领取奖励失败时，返回到准备领取页面
                    setState(STATE_READY);
                } else {
                    mActivity.onBackPressed();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Without a token the click is silently dropped. The button stays disabled while the claim is
     * pending, which blocks duplicate requests.
     */
    private void requestReceive() {
        if (TextUtils.isEmpty(gameToken)) {
            return;
        }
        prizeButton.setEnabled(false);
        welfareRequester.queryPayGuideResult(gameToken, payGuideInfo.getActId(), new ResultCallback() {

            @Override
            public void onSuccess(Object t) {
                handleReceiveResult((PayGuideResultDto) t);
            }

            @Override
            public void onFailure(Object error) {
                handleReceiveError((NetWorkError) error);
            }

            public void handleReceiveResult(PayGuideResultDto result) {
                // A result that arrives while the activity is null or in the background returns
                // before the button is re-enabled, so the button stays disabled.
                if (mActivity == null || !mActivity.isForeGround) {
                    return;
                }
                prizeButton.setEnabled(true);
                if (result == null) {
                    setState(STATE_FAILED);
                } else {
                    // Success needs code "200" and a non-zero award type. The award fields are
                    // copied into payGuideInfo because showAwardDialog reads them from there. Code
                    // "50031" leaves the state as it is, with the button enabled again.
                    if ("200".equalsIgnoreCase(result.getCode()) && result.getAwardType() != 0) {
                        payGuideInfo.setIsReceived(true);//成功领取
                        payGuideInfo.setGiftRedeemCode(result.getGiftRedeemCode());//兑换码
                        payGuideInfo.setGiftInstructions(result.getGiftInstructions());//兑换说明
                        payGuideInfo.setAwardType(result.getAwardType());
                        payGuideInfo.setAwardContent(result.getAwardContent());//奖品名称
                        payGuideInfo.setAwardPic(null);
                        payGuideInfo.setVoucher(result.getVoucher());//可币
                        setState(STATE_RECEIVED);
                    } else if ("50031".equals(result.getCode())) {
                        //ignore
                    } else {
                        setState(STATE_FAILED);
                    }
                }
            }

            // Unlike the success path, this handler does not check the foreground state before
            // updating the view.
            public void handleReceiveError(NetWorkError error) {
                prizeButton.setEnabled(true);
                setState(STATE_FAILED);
            }
        });
    }

    /**
     * Every transition hides the loading indicator before the new state is drawn.
     */
    private void setState(int state) {
        loadingView.hideLoading();
        this.state = state;
        updateViewForState();
    }

    @Override
    public void onDestroy() {
        // The next auto-show operation is requested only for pages opened with home data while the
        // activity is in the foreground. This runs before super.onDestroy.
        if (mActivity != null && mActivity.isForeGround) {
            if (!TextUtils.isEmpty(getHomeData())) {
                AutoShowInterface autoShowInterface = ServiceLocator.getService(AutoShowInterface.class);
                if (autoShowInterface != null) {
                    autoShowInterface.showNextOperation(mActivity);
                }
            }
        }

        super.onDestroy();
    }
}
