/*
 * Shows a dialog warning that the logged-in game account is at risk. It has a cancel button that
 * closes it and a detail button that asks the account service to switch accounts. initContentView
 * builds the body from a tip string with one range tinted and, when login info is available, a
 * line with the account feature and username. show and dismiss keep the static showing flag and
 * instance in step with the dialog. dismiss also reports the close event and finishes a
 * VerifyDialogActivity if that is the top activity.
 */
package com.nearme.gamecenter.sdk.operation.home.welfarecenter.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.base.ui.activity.BaseActivity;
import com.nearme.gamecenter.sdk.framework.interactive.AccountInterface;
import com.nearme.gamecenter.sdk.framework.interactive.account.bean.AccountInfo;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.staticstics.StatHelper;
import com.nearme.gamecenter.sdk.framework.ui.dialog.BaseNewStyleDialog;
import com.nearme.gamecenter.sdk.operation.R;
import com.nearme.gamecenter.sdk.operation.anti_indulgence.VerifyDialogActivity;

public class AccountRiskDialog extends BaseNewStyleDialog {

    /**
     * Static, so it follows whichever dialog was shown or dismissed last; written only through the
     * synchronized setShowing from show and dismiss.
     */
    public static boolean showing = false;

    private static AccountRiskDialog instance;

    public AccountRiskDialog(Context context) {
        super(context);
    }


    private TextView tipView, infoView;
    @Override
    protected void initContentView() {
        // With a non-null root, inflate attaches the layout to mContentContainer and returns the
        // container, so the findViewById calls below search the whole content area.
        View view = mInflater.inflate(R.layout.gcsdk_account_risk_dia_layout, mContentContainer);
        tipView = view.findViewById(R.id.gcsdk_account_risk_tip_tv);
        infoView = view.findViewById(R.id.gcsdk_account_risk_info_tv);
        setTitleText(mContext.getString(R.string.gcsdk_account_risk_tittle));
        setButtons(mContext.getString(R.string.gcsdk_global_cancel),
                mContext.getString(R.string.gcsdk_verify_see_detail), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GameLogger.logDebug("AccountRiskDialog", "left button clicked");
                dismiss();
            }
        }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reports the same dialog id as dismiss, with 1 here against 2 there.
                        StatHelper.reportDialog(mContext, "8101", 1);
                        AccountInterface accountInterface = ServiceLocator.getService(AccountInterface.class);
                        // Without the account service the click only logs and returns. Even on
                        // success this listener does not dismiss, so the dialog stays open either
                        // way.
                        if (accountInterface == null) {
                            GameLogger.logDebug("AccountRiskDialog", "right button clicked with null-accountInterface");
                            return;
                        }
                        GameLogger.logDebug("AccountRiskDialog", "right button clicked and request switchAccount");
                        // new Handler() binds to the looper of the thread running the click
                        // listener, the UI thread.
                        accountInterface.reqSwitchAccount(mContext, new Handler(), "");
                    }
                });

        SpannableString spannableString = new SpannableString(mContext.getString(R.string.gcsdk_account_risk_tip));
        // The span covers characters 16 to 32 of the tip, because end index 33 is exclusive. The
        // string resource must be at least 33 characters long or setSpan throws.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#EA3447")),
                16, 33, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tipView.setText(spannableString);
        AccountInterface accountService = ServiceLocator.getService(AccountInterface.class);
        AccountInfo loginInfo = accountService == null ? null : accountService.getGameLoginInfo();
        // With no account service or no login info, infoView keeps whatever text the layout gives
        // it.
        if (loginInfo != null) {
            infoView.setText(mContext.getString(R.string.gcsdk_account_risk_account_info,
                    loginInfo.getShowAccountFeature(), loginInfo.getUsername()));
        }
    }

    @Override
    public void show() {
        super.show();
        AccountRiskDialog.setShowing(true);
        AccountRiskDialog.setInstance(this);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        AccountRiskDialog.setShowing(false);
        AccountRiskDialog.setInstance(null);
        // Every close that goes through dismiss, including a cancel, reports the close event after
        // the static state is cleared.
        StatHelper.reportDialog(this.getContext(), "8101", 2);
        BaseActivity topActivity = BaseActivity.getTopActivity();
        // When the dialog was hosted by VerifyDialogActivity, that host activity is finished as
        // well.
        if (topActivity != null && topActivity instanceof VerifyDialogActivity) {
            topActivity.finish();
        }
    }

    public static synchronized void setShowing(boolean show) {
        showing = show;
    }

    public static synchronized void setInstance(AccountRiskDialog dialog) {
        instance = dialog;
    }
}
