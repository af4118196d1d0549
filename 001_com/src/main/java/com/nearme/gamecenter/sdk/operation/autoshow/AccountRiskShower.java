/*
 * Decides whether the account-risk verification dialog should pop up during the auto-show sequence
 * and, if it should, opens it. showFragment returns false, so the sequence can move on, when there
 * is no context, when the risk dialog is already showing or the do-not-show preference is set,
 * when no AccountInterface is registered, or when hasNewOppoUC or haveToShowRiskDialog says no.
 * Otherwise it opens the dialog through the router and returns true.
 */
package com.nearme.gamecenter.sdk.operation.autoshow;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.heytap.cdo.component.router.ActivityRouteBuilder;
import com.nearme.game.sdk.common.handler.MainThreadHandler;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.framework.interactive.AccountInterface;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.utils.SdkUtil;
import com.nearme.gamecenter.sdk.framework.utils.SharedPrefsHelper;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.dialog.AccountRiskDialog;

public class AccountRiskShower extends BaseAutoShowDialog {

    private String tag = "AccountRiskShower";
    protected Handler handler;

    public AccountRiskShower(Context context, AutoShowQueue autoShowQueue) {
        super(context, autoShowQueue);
        handler = new MainThreadHandler();
    }

    @Override
    protected String getName() {
        return tag;
    }

    @Override
    protected boolean showFragment() {
        GameLogger.logDebug("AccountRiskShower", "showFragment");
        // A null context ends the check before any service lookup.
        if (this.context == null) {
            return false;
        }

        // 风险弹框正在显示或已设置不再弹出时不弹
        if (!AccountRiskDialog.showing && !SharedPrefsHelper.getInstance().getBoolean("SP_NOT_SHOW_ACCOUNT_RISK_DIALOG")) {

        } else {
            GameLogger.logDebug(tag, "一加登录或者已经展示过风险弹窗或者重登后账号一致");
            return false;
        }

        AccountInterface accountInterface = ServiceLocator.get(AccountInterface.class);
        if (accountInterface == null) {
            return false;
        }

        if(!accountInterface.hasNewOppoUC(this.context)){
            return false;
        }

        // 需要弹窗才弹
        if (!accountInterface.haveToShowRiskDialog()) {
            return false;
        }
        // The route starts asynchronously, so true only reports that a launch was requested.
        openRiskVerifyDialog();
        return true;
    }

    private void openRiskVerifyDialog() {
        // The route is built on the application context, which is not an Activity, so the new-task
        // flag below is what Android requires for the launch; the dialog_type value is passed
        // through as it stands.
        ActivityRouteBuilder activityRouteBuilder = new ActivityRouteBuilder(SdkUtil.getApplicationContext(), "games://sdk/verify_dialog");
        activityRouteBuilder.putBooleanExtra("PARAM_START_PLUGIN_INTERNAL_ACTIVITIE", true).putIntExtra("dialog_type", 3).putField(
                "com.heytap.cdo.component.activity.flags", Intent.FLAG_ACTIVITY_NEW_TASK).start();
    }

}
