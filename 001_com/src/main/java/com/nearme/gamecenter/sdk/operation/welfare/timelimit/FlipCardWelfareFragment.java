/*
 * Shows a flip-card welfare screen. Activity info comes either from a JSON "home_data" argument or
 * from a query made with the account's game token; tapping the front card then requests the award
 * and, once it is granted, flips the card to show the voucher. One int field, state, drives the
 * view: setState hides the loading view, stores the state and calls updateViewForState, which
 * loads card images and reports stats for READY, shows a toast for FAILED, and renders the voucher
 * and plays the flip for RECEIVED. Whether "home_data" is present also picks the title setup, the
 * layout, the stat codes, how close behaves and whether the next auto-show operation runs on
 * destroy.
 */
package com.nearme.gamecenter.sdk.operation.welfare.timelimit;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nearme.gamecenter.sdk.base.ResultCallback;
import com.nearme.gamecenter.sdk.base.event.EventNotifier;
import com.nearme.gamecenter.sdk.base.json.JsonUtil;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.framework.interactive.AccountInterface;
import com.nearme.gamecenter.sdk.framework.interactive.AutoShowInterface;
import com.nearme.gamecenter.sdk.framework.redpoint.RedDotManager;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.staticstics.StatHelper;
import com.nearme.gamecenter.sdk.framework.ui.fragment.AutoShowFragment;
import com.nearme.gamecenter.sdk.framework.ui.widget.LoadingView;
import com.nearme.gamecenter.sdk.framework.utils.DensityUtil;
import com.nearme.gamecenter.sdk.framework.utils.ImageLoaderHelper;
import com.nearme.gamecenter.sdk.framework.utils.SharedPrefsHelper;
import com.nearme.gamecenter.sdk.framework.utils.ToastUtil;
import com.nearme.gamecenter.sdk.operation.R;
import com.nearme.gamecenter.sdk.operation.welfare.timelimit.presenter.TimelimitPresenter;
import com.oppo.game.sdk.domain.dto.PayGuideInfoDto;
import com.oppo.game.sdk.domain.dto.PayGuideResultDto;
import com.oppo.game.sdk.domain.dto.Voucher;
import com.belraren.imageloader.DisplayOptions;
import com.belraren.imageloader.transform.RoundedCornerConfigBuilder;
import com.syterex.network.internal.NetWorkError;

import java.text.DecimalFormat;

/**
 * Fragment that holds the card views, the two flip animators and the loaded info and result DTOs;
 * it is its own click listener for the close, back and front-card views.
 */
public class FlipCardWelfareFragment extends AutoShowFragment implements View.OnClickListener {
    private static final String TAG = "TimeLimitedWelfareFragment";

    /**
     * Preference key written with the checkbox state whenever it changes; this class only writes
     * it and never reads it back.
     */
    private static final String NO_MORE_SHOW_SPKEY = "no_more_show_timelimited_wel";

    private View rootView;
    private View titleArea;

    private ImageView cardFrontImage;
    private RelativeLayout cardFrontLayout;
    private ImageView cardBackImage;
    private RelativeLayout cardBackLayout;
    private TextView voucherText;
    private TextView voucherMoreText;
    private CheckBox noMoreShowCheckBox;

    private LoadingView loadingView;
    private String gameToken;
    private TimelimitPresenter requester;

    /**
     * The state values used by setState; the field starts at 0, which matches no case, so nothing
     * state-specific is drawn until the first setState call.
     */
    private final int STATE_READY = 1;
    private final int STATE_RECEIVED = 2;
    private final int STATE_FAILED = 3;
    private final int STATE_EMPTY = 4;

    private int state = 0;
    /**
     * Set from the "home_data" JSON or from a successful home query with code "200"; READY and the
     * back and front-card handlers check it for null before using it.
     */
    private PayGuideInfoDto payGuideInfo = null;
    /**
     * Set only by a successful award response, so a RECEIVED state reached from the home query
     * leaves it null.
     */
    private PayGuideResultDto payGuideResult = null;

    private AnimatorSet frontFlipAnimator;
    private AnimatorSet backFlipAnimator;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The presenter is created before loadInitialData, because that call may go straight to
        // requestHomeData; initView must also run first, because loading writes to the views and
        // animators it looks up.
        rootView = _getLayoutInflater().inflate(R.layout.gscdk_flip_card_wel_frag_layout, container, false);
        requester = new TimelimitPresenter(mActivity);
        initView(rootView);
        loadInitialData();
        return rootView;
    }

    @Override
    protected void initView(View rootView) {
        titleArea = rootView.findViewById(R.id.title_area);
        cardFrontImage = (ImageView) rootView.findViewById(R.id.iv_card_front_img);
        cardFrontLayout = (RelativeLayout) rootView.findViewById(R.id.iv_card_front_rl);
        cardBackImage = (ImageView) rootView.findViewById(R.id.iv_card_back_img);
        cardBackLayout = (RelativeLayout) rootView.findViewById(R.id.iv_card_back_rl);
        voucherText = (TextView) rootView.findViewById(R.id.gcsdk_voucher_text);
        voucherMoreText = (TextView) rootView.findViewById(R.id.gcsdk_voucher_more_text);
        noMoreShowCheckBox = (CheckBox) rootView.findViewById(R.id.gcsdk_timelimited_flip_card_no_more_show);
        noMoreShowCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPrefsHelper.getInstance().putBoolean(NO_MORE_SHOW_SPKEY, isChecked);
            }
        });
        loadingView = (LoadingView) rootView.findViewById(R.id.loading_view);
        // With no home data the title is set up one way, while with home data its background is
        // cleared and the other flag pair is used.
        if (TextUtils.isEmpty(getHomeDataArg())) {
            initTitleArea(titleArea, R.string.gcsdk_lucky_flip_card, true, false);
        } else {
            titleArea.setBackgroundResource(0);
            initTitleArea(titleArea, R.string.gcsdk_lucky_flip_card, false, true);
        }
        // The title background is removed in both branches; only the EMPTY state puts a background
        // resource back.
        rootView.findViewById(R.id.title_area).setBackgroundDrawable(null);
        rootView.findViewById(R.id.back).setOnClickListener(this);
        rootView.findViewById(R.id.close).setOnClickListener(this);
        // Tapping the error view retries the home query and shows the spinner again.
        loadingView.setErrorOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestHomeData();
                loadingView.showLoading();
            }
        });

        cardFrontImage.setOnClickListener(this);

        // The back face starts rotated 90 degrees, edge-on and so not visible, until the back
        // animator turns it toward the viewer.
        cardBackLayout.setRotationY(90);
        frontFlipAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(mActivity, R.animator.gscdk_timelimited_wel_flip_card_front_animator_set);
        backFlipAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(mActivity, R.animator.gscdk_timelimited_wel_flip_card_back_animator_set);
        frontFlipAnimator.setTarget(cardFrontImage);
        backFlipAnimator.setTarget(cardBackLayout);
        // When the front half of the flip ends, the front image is hidden and the back layout
        // shown, so the back animator that follows in the sequence has something visible to
        // rotate.
        frontFlipAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                cardFrontImage.setVisibility(View.GONE);
                cardBackLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Returns null when there are no arguments; callers test it with TextUtils.isEmpty, so null
     * and an empty string both mean no home data.
     */
    private String getHomeDataArg() {
        Bundle args = getArguments();
        return (args != null) ? args.getString("home_data") : null;
    }

    /**
     * If the account service is missing, gameToken stays null and requestHomeData falls through to
     * the EMPTY state without a network call.
     */
    private void loadInitialData() {
        AccountInterface accountInterface = ServiceLocator.getService(AccountInterface.class);
        if (accountInterface != null) {
            gameToken = accountInterface.getGameToken();
        }
        String homeData = getHomeDataArg();
        if (!TextUtils.isEmpty(homeData)) {
            // With home data the info is parsed locally and the screen goes straight to READY,
            // with no home query and no layout change.
            payGuideInfo = (PayGuideInfoDto) JsonUtil.fromJson(homeData, PayGuideInfoDto.class);
            setState(STATE_READY);
        } else {
            applyHomeLayout();
            requestHomeData();
        }
    }

    /**
     * Used only when there is no home data: it hides the no-more-show checkbox and resizes both
     * voucher texts and the card area with fixed dp values converted to pixels.
     */
    private void applyHomeLayout() {
        GameLogger.logDebug(TAG, "changeUI to home");
        noMoreShowCheckBox.setVisibility(View.GONE);

        ViewGroup.MarginLayoutParams voucherMoreTextParams = (ViewGroup.MarginLayoutParams) voucherMoreText.getLayoutParams();
        voucherMoreTextParams.width = DensityUtil.dip2px(mActivity, 172.0f);
        voucherMoreTextParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        voucherMoreTextParams.setMargins(
                DensityUtil.dip2px(mActivity, 94.0f),
                DensityUtil.dip2px(mActivity, 86.67f),
                DensityUtil.dip2px(mActivity, 46.0f),
                DensityUtil.dip2px(mActivity, 91.67f));
        voucherMoreText.setLayoutParams(voucherMoreTextParams);
        voucherMoreText.setTextSize(14f);

        ViewGroup.MarginLayoutParams voucherTextParams = (ViewGroup.MarginLayoutParams) voucherText.getLayoutParams();
        voucherTextParams.width = DensityUtil.dip2px(mActivity, 159.3f);
        voucherTextParams.height = DensityUtil.dip2px(mActivity, 28f);
        voucherTextParams.setMargins(
                DensityUtil.dip2px(mActivity, 100.33f),
                DensityUtil.dip2px(mActivity, 99.33f),
                DensityUtil.dip2px(mActivity, 52.33f),
                DensityUtil.dip2px(mActivity, 99.33f));
        voucherText.setLayoutParams(voucherTextParams);
        voucherText.setPadding(DensityUtil.dip2px(mActivity, 13f), DensityUtil.dip2px(mActivity, 6f), DensityUtil.dip2px(mActivity, 13f), DensityUtil.dip2px(mActivity, 6f));
        voucherText.setTextSize(14f);

        // One params object is applied to both the back and the front layout, so the two faces
        // share the same size and margins and line up during the flip.
        ViewGroup.MarginLayoutParams cardFrontParams = (ViewGroup.MarginLayoutParams) cardFrontLayout.getLayoutParams();
        cardFrontParams.width = DensityUtil.dip2px(mActivity, 312f);
        cardFrontParams.height = DensityUtil.dip2px(mActivity, 226.6f);
        cardFrontParams.setMargins(
                DensityUtil.dip2px(mActivity, 24f),
                DensityUtil.dip2px(mActivity, 10f),
                DensityUtil.dip2px(mActivity, 24f),
                DensityUtil.dip2px(mActivity, 12f));
        cardBackLayout.setLayoutParams(cardFrontParams);
        cardFrontLayout.setLayoutParams(cardFrontParams);
    }

    /**
     * The loading view is made visible first; with an empty token the method goes to EMPTY and
     * shows the no-data message without querying.
     */
    private void requestHomeData() {
        loadingView.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(gameToken)) {
            loadingView.showLoading();
            requester.queryPayGuideInfo(gameToken, new ResultCallback() {
                @Override
                public void onSuccess(Object data) {
                    onHomeSuccess((PayGuideInfoDto) data);
                }

                @Override
                public void onFailure(Object error) {
                    onHomeError((NetWorkError) error);
                }

                // Hides the spinner before handing the result on, so a result later dropped as
                // stale still leaves no spinner showing.
                public void onHomeSuccess(PayGuideInfoDto result) {
                    GameLogger.logDebug(TAG, "loadData : home request PayGuideInfoDto success");
                    loadingView.hideLoading();
                    onHomeDataLoaded(result);
                }

                public void onHomeError(NetWorkError error) {
                    // Any network failure is treated like an empty activity rather than as FAILED,
                    // so the front card never becomes tappable on this path.
                    setState(STATE_EMPTY);
                    if (mActivity != null) {
                        loadingView.showNoData(mActivity.getString(R.string.gcsdk_limit_time_welfare_is_empty));
                    }
                }
            });

        } else {
            setState(STATE_EMPTY);
            if (mActivity != null) {
                loadingView.showNoData(mActivity.getString(R.string.gcsdk_limit_time_welfare_is_empty));
            }
        }
    }

    private void onHomeDataLoaded(PayGuideInfoDto result) {
        // A result that arrives after the activity is gone or in the background is dropped with no
        // state change.
        if (mActivity == null || !mActivity.isForeGround) return;
        // Only code "200", compared ignoring case, counts as success; an already-received activity
        // goes to RECEIVED, but payGuideResult is still null then, so showResultVoucher returns at
        // once and only the flip plays.
        if (result != null && "200".equalsIgnoreCase(result.getCode())) {
            payGuideInfo = result;
            if (result.getIsReceived()) {
                setState(STATE_RECEIVED);
            } else {
                setState(STATE_READY);
            }
        } else {
            setState(STATE_EMPTY);
            loadingView.showNoData(mActivity.getString(R.string.gcsdk_limit_time_welfare_is_empty));
        }
    }

    /**
     * Runs on each switch to RECEIVED: it reports a stat whose code depends on home data, sends
     * the home item event, removes a red dot, and then fills in the voucher text.
     */
    private void showResultVoucher() {
        GameLogger.logDebug(TAG, "loadResult : flipcard");
        if (null == payGuideResult) return;
        if (!TextUtils.isEmpty(getHomeDataArg())) {
            StatHelper.reportFlag(mActivity, "100164", "6409", String.valueOf(payGuideInfo.getActId()), false);
        } else {
            StatHelper.reportFlag(mActivity, "100164", "6413", String.valueOf(payGuideInfo.getActId()), false);
        }
        GameLogger.logDebug(TAG, "loadReuslt : voucher number color is #fbb05e");

        GameLogger.logDebug(TAG, "loadResult : notice home award isReceive");
        EventNotifier.getInstance().sendEvent("home_time_limited_item");
        RedDotManager.getInstance().removeRedDot(135);

        final Voucher voucher = payGuideResult.getVoucher();
        int voucherNum = payGuideResult.getVoucherNum();
        // Text is drawn only when the award type is 1, a voucher exists and the count is positive;
        // any other result leaves the back face as the image alone.
        if (null != voucher && 1 == payGuideResult.getAwardType() && voucherNum > 0) {
            String desc = null;
            // Types 1 and 8 are described by amount, types 5 and 7 reach the discount branch, and
            // type 2 shows a minimum spend and the amount off.
            if (voucher.getType() == 1 || voucher.getType() == 8) {
                desc = getString_(R.string.gcsdk_kebi_quan_flip_card_consume,
                        formatPrice(voucher.getAmount(), "#fbb05e"));
            } else if (voucher.getType() == 5
                    || voucher.getType() == 7
                    || voucher.getType() == 8) {
                // The discount is scaled by 10 and formatted with at most one decimal: 0.8 gives
                // "8" and 0.75 gives "7.5".
                desc = getString_(R.string.gcsdk_kebi_quan_flip_card_discount,
                        wrapColorText(
                                String.valueOf(new DecimalFormat("#0.#").format(voucher.getVouDiscount() * 10)),
                                "#fbb05e"));
            } else if (voucher.getType() == 2) {
                desc = getString_(R.string.gcsdk_kebi_quan_flip_card_deductible,
                        formatPrice(voucher.getMinConsume(), "#fbb05e"),
                        formatPrice(voucher.getAmount(), "#fbb05e"));
            }
            // A voucher type that matches no branch leaves both texts unchanged.
            if (desc == null) return;

            // With several vouchers, the count is appended and the full text moves to
            // voucherMoreText while voucherText is hidden; voucherText still receives the text
            // below, just invisibly.
            if (voucherNum > 1) {
                GameLogger.logDebug(TAG, "loadResult : awardNum > 1");
                desc = desc + getString_(R.string.gcsdk_kebi_quan_flip_card_count,
                        wrapColorText(String.valueOf(voucherNum), "#fbb05e"));
                voucherMoreText.setText(Html.fromHtml(desc));
                voucherMoreText.setVisibility(View.VISIBLE);
                voucherText.setVisibility(View.INVISIBLE);
            }
            voucherText.setText(Html.fromHtml(desc));
        }
    }

    /**
     * Divides by 100 and keeps whole numbers whole: 0 gives "0", 500 gives "5", 150 gives "1.5"
     * and 1234 gives "12.34".
     */
    private String formatPrice(int priceInFen, String color) {
        return wrapColorText(
                priceInFen == 0 ? String.valueOf(0)
                        : priceInFen % 100 == 0 ? String.valueOf(priceInFen / 100) : String.valueOf(priceInFen / 100d)
                , color);
    }

    /**
     * Builds a font tag that Html.fromHtml later turns into colored spans.
     */
    private String wrapColorText(String desc, String color) {
        return "<font color='" + color + "'>" + desc + "</font>";
    }

    /**
     * Refreshes the views for the current state field; it reads the field, so setState must assign
     * it before calling here.
     */
    private void updateViewForState() {
        int res;
        switch (state) {
            // EMPTY only restores the title background; the no-data message is shown by whichever
            // caller set this state.
            case STATE_EMPTY:
                titleArea.setBackgroundResource(R.drawable.gcsdk_bg_comm_title);
                break;
            // FAILED shows the failure toast and makes the front card clickable again, so the next
            // tap can return to READY through onFrontCardClicked.
            case STATE_FAILED: {
                res = R.string.gcsdk_get_flip_card_welfare_failed;
                ToastUtil.showToastById(mActivity, res);
                cardFrontImage.setClickable(true);
                titleArea.setBackgroundDrawable(null);
                titleArea.setBackgroundResource(0);
                break;
            }
            case STATE_RECEIVED:
                showResultVoucher();
                playFlipAnimation();
                break;
            case STATE_READY:
                // Both card faces load through the image helper with caching on and a 12-unit
                // corner radius.
                DisplayOptions dop = new DisplayOptions.Builder().setCacheEnabled(true)
                        .setRoundedCorner(new RoundedCornerConfigBuilder(12.0f).build()).build();

                // The images load only when both skins are present; otherwise the layout's default
                // images stay.
                if (payGuideInfo != null && payGuideInfo.getMaskSkin() != null && payGuideInfo.getAwardSkin() != null) {
                    ImageLoaderHelper.getInstance().loadImage(payGuideInfo.getMaskSkin(), cardFrontImage, dop);
                    ImageLoaderHelper.getInstance().loadImage(payGuideInfo.getAwardSkin(), cardBackImage, dop);
                }

                // The stat code depends on whether the screen was opened with home data; without
                // info, an empty id is reported.
                if (!TextUtils.isEmpty(getHomeDataArg())) {
                    StatHelper.reportFlag(mActivity, "100164", "6408", payGuideInfo != null ? String.valueOf(payGuideInfo.getActId()) : "", false);
                } else {
                    StatHelper.reportFlag(mActivity, "100164", "6412", payGuideInfo != null ? String.valueOf(payGuideInfo.getActId()) : "", false);
                }

                titleArea.setBackgroundDrawable(null);
                titleArea.setBackgroundResource(0);
                break;
        }
    }

    /**
     * Builds a new set on each call that plays the front animator and then the back animator, with
     * the front's end listener swapping visibility between them.
     */
    private void playFlipAnimation() {
        GameLogger.logDebug(TAG, "flipCardAnimator");

        AnimatorSet mAnimatorSet = new AnimatorSet();
        mAnimatorSet.playSequentially(frontFlipAnimator, backFlipAnimator);
        mAnimatorSet.start();
    }

    @Override
    public void onClick(final View view) {
        // Opened with home data, close finishes the whole activity; otherwise it only goes back.
        if (view.getId() == R.id.close) {
            if (!TextUtils.isEmpty(getHomeDataArg())) {
                mActivity.finish();
            } else {
                mActivity.onBackPressed();
            }
        } else if (view.getId() == R.id.iv_card_front_img) {
            // Debounces taps: the card is disabled at once and re-enabled after 1000 ms, so a fast
            // double tap cannot send two award requests.
            view.setClickable(false);
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.setClickable(true);
                }
            }, 1000);
            onFrontCardClicked();
        } else if (view.getId() == R.id.back) {
            // From FAILED with info present, back returns to the ready card instead of leaving the
            // screen.
            if (state == STATE_FAILED && payGuideInfo != null) {
                setState(STATE_READY);
            } else {
                mActivity.onBackPressed();
            }
        }
    }

    /**
     * READY requests the award, FAILED goes back to READY or leaves, and taps in RECEIVED, EMPTY
     * or the initial state do nothing.
     */
    private void onFrontCardClicked() {
        switch (state) {
            case STATE_READY:
                requestAward();
                break;
            case STATE_FAILED:
                if (payGuideInfo != null) {
                    setState(STATE_READY);
                } else {
                    mActivity.onBackPressed();
                }
                break;
        }
    }

    /**
     * With an empty token the tap has no effect and the state stays READY.
     */
    private void requestAward() {
        if (!TextUtils.isEmpty(gameToken)) {
            requester.queryPayGuideResult(gameToken, payGuideInfo.getActId(), new ResultCallback() {
                @Override
                public void onSuccess(Object data) {
                    onAwardSuccess((PayGuideResultDto) data);
                }

                @Override
                public void onFailure(Object error) {
                    onAwardError((NetWorkError) error);
                }

                public void onAwardSuccess(PayGuideResultDto resultItem) {
                    GameLogger.logDebug(TAG, "requestResultData : PayGuideResultDto success");
                    // A response that arrives after the activity is gone or in the background is
                    // ignored.
                    if (null == mActivity || !mActivity.isForeGround) return;
                    if (resultItem == null) {
                        setState(STATE_FAILED);
                        return;
                    }
                    // Success needs code "200" and a nonzero award type; the info is marked
                    // received before the switch to RECEIVED, so later reads of it see the award
                    // as taken.
                    if ("200".equalsIgnoreCase(resultItem.getCode())
                            && resultItem.getAwardType() != 0) {
                        payGuideResult = resultItem;
                        payGuideInfo.setIsReceived(true);
                        setState(STATE_RECEIVED);
                    } else if (!"50031".equals(resultItem.getCode())) {
                        if (TextUtils.isEmpty(resultItem.getMsg())) {
                            ToastUtil.showToastById(mActivity, R.string.gcsdk_get_flip_card_welfare_failed);
                        } else {
                            ToastUtil.showToast(mActivity, resultItem.getMsg());
                        }
                    }
                }

                public void onAwardError(NetWorkError error) {
                    // Unlike the home query, a network error on the award request goes to FAILED,
                    // which shows a toast and re-enables the card.
                    setState(STATE_FAILED);
                }
            });
        }
    }

    /**
     * Every state change hides the loading view first, so no state path leaves the spinner
     * showing.
     */
    private void setState(int state) {
        loadingView.hideLoading();
        this.state = state;
        updateViewForState();
    }

    @Override
    public void onDestroy() {
        // Only when opened with home data and still in the foreground does closing hand control to
        // the auto-show service for its next operation, and this happens before the fragment's own
        // teardown.
        if (mActivity != null && mActivity.isForeGround && !TextUtils.isEmpty(getHomeDataArg())) {
            AutoShowInterface autoShowInterface = ServiceLocator.getService(AutoShowInterface.class);
            if (autoShowInterface != null) {
                autoShowInterface.showNextOperation(mActivity);
            }
        }
        super.onDestroy();
    }
}
