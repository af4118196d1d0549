/*
 * Shows a popup after real-name verification succeeds, built from a RealNameAct that supplies the
 * title, body text, award and jump type. setupContent fills the body and wires two buttons. Each
 * button press is reported to statistics with the verification trace id. The callback is told of
 * dialog events through integer codes: 1 once content is set up, 3 when the detail button is
 * pressed, and 2 on every dismiss. show and dismiss keep a static reference to the dialog
 * currently showing, which getInstance returns.
 */
package com.nearme.gamecenter.sdk.operation.verify.dialog;

import android.view.View;
import android.widget.TextView;

import com.nearme.gamecenter.sdk.base.R;
import com.nearme.gamecenter.sdk.base.ResultCallback;
import com.nearme.gamecenter.sdk.framework.interactive.AccountInterface;
import com.nearme.gamecenter.sdk.framework.interactive.operation.verify.handler.VerifyHandler;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.staticstics.StatisticsHelper;
import com.nearme.gamecenter.sdk.framework.ui.dialog.BaseNewStyleDialog;
import com.nearme.gamecenter.sdk.operation.verify.RealNameVerifiedHelper;
import com.oppo.game.sdk.domain.dto.realname.RealNameAct;

import java.util.HashMap;
import java.util.Map;

public class VerifySuccessDialog extends BaseNewStyleDialog {
    /**
     * Set in show and cleared in dismiss; writes go through the synchronized setter, reads do not.
     */
    private static VerifySuccessDialog instance;
    private RealNameAct realNameInfo;
    private String pkgName;
    private ResultCallback<Integer, String> callback;
    private TextView contentView;
    private VerifyHandler verifyHandler;

    protected VerifySuccessDialog() {
        super(null);
    }

    @Override
    public void show() {
        super.show();
        setInstance(this);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Runs on every dismiss, including the early one from setupContent and the cancel button,
        // so code 2 can arrive without code 1 ever having been sent.
        if (callback != null) {
            callback.onSuccess(2);
        }
        setInstance(null);
    }

    private static synchronized void setInstance(VerifySuccessDialog dialog) {
        instance = dialog;
    }

    public static VerifySuccessDialog getInstance() {
        return instance;
    }


    @Override
    protected void setupContent() {
        // With no act data there is nothing to show, so the dialog closes itself at once, which
        // still reports code 2 to the callback.
        if (realNameInfo == null) {
            dismiss();
            return;
        }

        View rootLayout = inflater.inflate(R.layout.gcsdk_verify_dialog_verify_success_award, contentContainer);
        contentView = (TextView) rootLayout.findViewById(R.id.gcsdk_verify_award_dialog_content_tv);

        // The first listener backs the cancel button and the second backs the see-detail button.
        // Both send event 10003 with the same pop_name, built as jumpType:award, and differ only
        // in button_type 1 or 3.
        setButtons(context.getString(R.string.gcsdk_global_cancel), context.getString(R.string.gcsdk_verify_see_detail),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Map<String, String> params = new HashMap<>();
                        params.put("ID_type", String.valueOf(1));
                        params.put("pop_name", realNameInfo.getJumpType() + ":" + realNameInfo.getAward());
                        params.put("button_type", String.valueOf(1));
                        StatisticsHelper.reportWithTrace(context, "", "10003", null,
                                true, null, params, verifyHandler != null ? verifyHandler.getRealNameTraceId() : null);
                        dismiss();
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (callback != null) {
                            callback.onSuccess(3);
                        }
                        Map<String, String> params = new HashMap<>();
                        params.put("ID_type", String.valueOf(1));
                        params.put("pop_name", realNameInfo.getJumpType() + ":" + realNameInfo.getAward());
                        params.put("button_type", String.valueOf(3));
                        StatisticsHelper.reportWithTrace(context, "", "10003", null,
                                true, null, params, verifyHandler != null ? verifyHandler.getRealNameTraceId() : null);
                        // Unlike the cancel path, this path does not call dismiss after the jump.
                        RealNameVerifiedHelper.jumpToWallet(context, realNameInfo.getJumpType(), pkgName);
                    }
                });

        // Code 1 is sent after the buttons are wired but before the title and text are filled.
        if (callback != null) {
            callback.onSuccess(1);
        }


        setTitleText(realNameInfo.getTitle());

        // The body is the act content, then a line with the account feature when an
        // AccountInterface service is found, then the award line, each ending in a newline.
        StringBuilder contentBuilder = new StringBuilder(realNameInfo.getContent());
        contentBuilder.append("\n");

        AccountInterface accountInterface = ServiceLocator.getService(AccountInterface.class);
        if (accountInterface != null) {
            contentBuilder.append(context.getString(R.string.gcsdk_verify_mobile_phone));
            contentBuilder.append(accountInterface.getGameLoginInfo().getShowAccountFeature());
            contentBuilder.append("\n");
        }

        contentBuilder.append(context.getString(R.string.gcsdk_verify_award)).append(realNameInfo.getAward()).append("\n");

        this.contentView.setText(contentBuilder.toString());

    }

}
