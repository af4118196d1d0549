/*
 * Shows one login guide dialog, chosen by an int intent extra, and reports the user's choice
 * through a static ResultCallback. onCreate reads the dialog type, URL, pay type and encoded pay
 * info from the intent. It then registers on the EventBus, so that subscript can store a
 * ResultCallback posted there, and opens the dialog. Each dialog type reports a biz event tagged
 * with its code, and each button reports again, calls the callback, dismisses and finishes. The
 * "get it" button of type 1 and the fallback path report 0, and every notice and renew button
 * reports 1.
 */
package com.nearme.gamecenter.sdk.operation.guide;

import android.os.Bundle;
import android.view.View;

import com.nearme.game.sdk.common.codec.MapCodec;
import com.nearme.gamecenter.sdk.base.ResultCallback;
import com.nearme.gamecenter.sdk.base.event.EventBus;
import com.nearme.gamecenter.sdk.base.entity.PayInfoInner;
import com.nearme.gamecenter.sdk.base.event.EventSubscriber;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.base.ui.activity.BaseActivity;
import com.nearme.gamecenter.sdk.framework.staticstics.StatHelper;
import com.nearme.gamecenter.sdk.framework.staticstics.biz.BizEventStatisticsConstants;
import com.nearme.gamecenter.sdk.operation.R;
import com.nearme.gamecenter.sdk.operation.guide.dialog.GuideNoticeDialog;
import com.nearme.gamecenter.sdk.operation.guide.dialog.LoginRenewDialog;
import com.nearme.gamecenter.sdk.operation.guide.dialog.PaymentOfferDialog;

import java.util.HashMap;

/**
 * 根据弹窗类型展示登录引导弹窗，并通过回调返回用户的选择
 */
@Deprecated
public class PayGuideLoginActivity extends BaseActivity implements EventSubscriber {

    /**
     * Codes sent with each biz event, one for each dialog type from 1 to 4, so that clicks in the
     * shared notice dialog can be told apart by type.
     */
    private final String mCodeOne = "1", mCodeTwo = "2", mCodeThree = "3", mCodeFour = "4";
    private PayInfoInner mPayInfo;
    private int mPayType;
    private int mLoginGuideDialogType;
    private String mUrl;
    private boolean mHasNotice = false;
    /**
     * Static, so a callback set through setCallback or the bus outlives any one instance. Every
     * button handler reads it at click time; when it is null, the handler only logs and returns,
     * so the dialog stays up and the activity keeps running.
     */
    private static ResultCallback<Integer, String> sCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra gives 0, which no case matches, so the default branch finishes at once
        // and reports 0.
        mLoginGuideDialogType = getIntent().getIntExtra("login_guide_dialog_type", 0);
        mUrl = getIntent().getStringExtra("url");
        mPayType = getIntent().getIntExtra("PARAM_PAY_TYPE", 0);
        // Pay info arrives as MapCodec-encoded bytes and is passed to every biz event below.
        mPayInfo = (PayInfoInner) MapCodec.decode(getIntent().getByteArrayExtra("param_pay_info"));
        // The processor's callback reaches subscript through the bus.
        EventBus.getInstance().register(this);
        showLoginGuideDialog(mLoginGuideDialogType);
    }

    @Override
    protected void onDestroy() {
        // Paired with the register call in onCreate, so the bus stops delivering events to this
        // finished activity.
        EventBus.getInstance().unregister(this);
        super.onDestroy();
    }

    private void showLoginGuideDialog(int loginGuideDialogType) {
        GameLogger
                .logDebug("PayGuideLoginActivity", "::showLoginGuideDialog:loginGuideDialogType=" + loginGuideDialogType);
        final HashMap<String, String> map = new HashMap<>();
        // Pay type 7008 is sent as pay_type 0, and any other value, including the missing-extra
        // default 0, as pay_type 1. The same map goes to every event that this dialog and its
        // buttons report.
        if (7008 == mPayType) {
            map.put("pay_type", String.valueOf(0));
        } else {
            map.put("pay_type", String.valueOf(1));
        }
        switch (loginGuideDialogType) {
            case 1:
                StatHelper
                        .reportBizEvent(BizEventStatisticsConstants.PAY_CP_CALL_LOGIN_GUIDE_DIALOG_TYPE,
                                null, map, mPayInfo, mCodeOne, null, true);
                final PaymentOfferDialog dialog = new PaymentOfferDialog(this);
                dialog.show();
                dialog.setTitle(getString(R.string.gcsdk_login_guide_payment_offer));
                // The URL becomes the offer dialog's content; with none, setContent is skipped.
                if (mUrl != null) {
                    dialog.setContent(mUrl);
                }
                dialog.setButton(getString(R.string.gcsdk_get_it), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (sCallback == null) {
                            GameLogger.logDebug("PayGuideLoginActivity", "LoginGuideProcessor -> sCallback is null");
                            return;
                        }
                        sCallback.onResult(0);
                        dialog.dismiss();
                        finish();
                    }
                });
                break;
            case 2:
                StatHelper
                        .reportBizEvent(BizEventStatisticsConstants.PAY_CP_CALL_LOGIN_GUIDE_DIALOG_TYPE,
                                null, map, mPayInfo, mCodeTwo, null, true);
                // Types 2 and 3 share the notice dialog and differ only in the message and
                // hasNotice, which picks the button style and the event codes used in the
                // handlers.
                showNoticeDialog(getString(R.string.gcsdk_login_guide_no_login_no_notice_tip), false, map);
                break;
            case 3:
                StatHelper
                        .reportBizEvent(BizEventStatisticsConstants.PAY_CP_CALL_LOGIN_GUIDE_DIALOG_TYPE,
                                null, map, mPayInfo, mCodeThree, null, true);
                showNoticeDialog(getString(R.string.gcsdk_login_guide_no_login_has_notice_tip), true, map);
                break;
            case 4:
                StatHelper
                        .reportBizEvent(BizEventStatisticsConstants.PAY_CP_CALL_LOGIN_GUIDE_DIALOG_TYPE,
                                null, map, mPayInfo, mCodeFour, null, true);
                LoginRenewDialog renewDialog = new LoginRenewDialog(this);
                renewDialog.show();
                // A simple event for the renew dialog being shown; its cancel and login handlers
                // report their own ids.
                StatHelper.reportSimple(this, "100165", "8033", null, true);
                renewDialog.setTitle(getString(R.string.gcsdk_account_login_guide));
                renewDialog.setContent(getString(R.string.gcsdk_login_guide_renew_login_tip));
                // The cancel listener comes first, then login. Both end with result 1, so the
                // callback cannot tell them apart.
                renewDialog.setButtons(
                        v -> onRenewCancelClicked(map, renewDialog, v),
                        v -> onRenewLoginClicked(map, renewDialog, v));
                break;
            default:
                // Finishes before checking the callback, so unlike the button handlers, this path
                // closes the activity even when no callback is set.
                finish();
                if (sCallback == null) {
                    GameLogger.logDebug("PayGuideLoginActivity", "LoginGuideProcessor -> sCallback is null");
                    return;
                }
                sCallback.onResult(0);
                break;
        }
    }

    /**
     * Reports the cancel click, returns 1 through the callback, then closes the dialog and ends
     * the activity. dismiss runs before finish, so the dialog window is closed while its activity
     * is still alive.
     */
    private void onRenewCancelClicked(HashMap<String, String> map, LoginRenewDialog renewDialog, View v) {
        StatHelper.reportSimple(this, "100165", "8035", null, true);
        StatHelper.reportBizEvent(BizEventStatisticsConstants.PAY_CP_CALL_LOGIN_GUIDE_DIALOG_TYPE, null,
                map, mPayInfo, mCodeFour, "点击取消", true);
        if (sCallback == null) {
            GameLogger.logDebug("PayGuideLoginActivity", "LoginGuideProcessor -> sCallback is null");
            return;
        }
        sCallback.onResult(1);
        renewDialog.dismiss();
        finish();
    }

    /**
     * Same steps as onRenewCancelClicked, with the login event id and label; the result is also 1.
     */
    private void onRenewLoginClicked(HashMap<String, String> map, LoginRenewDialog renewDialog, View v) {
        StatHelper.reportSimple(this, "100165", "8034", null, true);
        StatHelper.reportBizEvent(BizEventStatisticsConstants.PAY_CP_CALL_LOGIN_GUIDE_DIALOG_TYPE, null,
                map, mPayInfo, mCodeFour, "点击登录", true);
        if (sCallback == null) {
            GameLogger.logDebug("PayGuideLoginActivity", "LoginGuideProcessor -> sCallback is null");
            return;
        }
        sCallback.onResult(1);
        renewDialog.dismiss();
        finish();
    }

    /**
     * mHasNotice is kept for the handlers' simple-event ids. The style flag is set ahead of
     * show(), because GuideNoticeDialog reads it only in onCreateContentView, when choosing its
     * layout.
     */
    private void showNoticeDialog(String message, boolean hasNotice, HashMap<String, String> map) {
        mHasNotice = hasNotice;
        final GuideNoticeDialog dialog = new GuideNoticeDialog(this);
        dialog.setStrongButtonStyle(hasNotice);
        if (mUrl != null) {
            dialog.setUrl(mUrl);
        }
        dialog.show();
        // hasNotice true (type 3) and false (type 2) pick different show ids, and the three click
        // handlers follow the same split.
        StatHelper.reportSimple(this, "100165", mHasNotice ? "8029" : "8036", null, true);
        // The labelled positive button is wired to the close handler, which reports the
        // close-dialog label; the two action buttons below carry login and cancel.
        dialog.setPositiveButton(getString(R.string.gcsdk_account_login_guide),
                v -> onNoticeCloseClicked(map, hasNotice, dialog, v));
        // Content is set after show. setContent stores the text and also updates the view if it
        // already exists, so either order works.
        dialog.setContent(message);
        dialog.setActionButtons(
                v -> onNoticeLoginClicked(map, hasNotice, dialog, v),
                v -> onNoticeCancelClicked(map, hasNotice, dialog, v));
    }

    /**
     * hasNotice picks the biz code (three or two) and mHasNotice picks the simple-event id; both
     * hold the same value, set in showNoticeDialog.
     */
    private void onNoticeCloseClicked(HashMap<String, String> map, boolean hasNotice, GuideNoticeDialog dialog,
            View v) {
        StatHelper.reportSimple(this, "100165", mHasNotice ? "8032" : "8039", null, true);
        StatHelper
                .reportBizEvent(BizEventStatisticsConstants.PAY_CP_CALL_LOGIN_GUIDE_DIALOG_TYPE, null, map,
                        mPayInfo, hasNotice ? mCodeThree : mCodeTwo, "点击关闭弹框", true);
        if (sCallback == null) {
            GameLogger.logDebug("PayGuideLoginActivity", "LoginGuideProcessor -> sCallback is null");
            return;
        }
        sCallback.onResult(1);
        dialog.dismiss();
        finish();
    }

    private void onNoticeLoginClicked(HashMap<String, String> map, boolean hasNotice, GuideNoticeDialog dialog,
            View view) {
        StatHelper.reportSimple(this, "100165", mHasNotice ? "8030" : "8037", null, true);
        StatHelper
                .reportBizEvent(BizEventStatisticsConstants.PAY_CP_CALL_LOGIN_GUIDE_DIALOG_TYPE, null, map,
                        mPayInfo, hasNotice ? mCodeThree : mCodeTwo, "点击登录", true);
        if (sCallback == null) {
            GameLogger.logDebug("PayGuideLoginActivity", "LoginGuideProcessor -> sCallback is null");
            return;
        }
        sCallback.onResult(1);
        dialog.dismiss();
        finish();
    }

    private void onNoticeCancelClicked(HashMap<String, String> map, boolean hasNotice, GuideNoticeDialog dialog,
            View view) {
        StatHelper.reportSimple(this, "100165", mHasNotice ? "8031" : "8038", null, true);
        StatHelper
                .reportBizEvent(BizEventStatisticsConstants.PAY_CP_CALL_LOGIN_GUIDE_DIALOG_TYPE, null, map,
                        mPayInfo, hasNotice ? mCodeThree : mCodeTwo, "点击取消", true);
        if (sCallback == null) {
            GameLogger.logDebug("PayGuideLoginActivity", "LoginGuideProcessor -> sCallback is null");
            return;
        }
        sCallback.onResult(1);
        dialog.dismiss();
        finish();
    }

    @Override
    public void subscript(Object event) {
        // Any other event on the bus is ignored. The cast is unchecked against the Integer and
        // String type arguments.
        if (!(event instanceof ResultCallback)) {
            return;
        }
        setCallback((ResultCallback<Integer, String>) event);
    }

    /**
     * Public and static, so code without an instance can install the callback before or while the
     * activity runs; a later call replaces the earlier one.
     */
    public static void setCallback(ResultCallback<Integer, String> callback) {
        sCallback = callback;
    }
}
