/*
 * Opens the verify dialog route with dialog type 2 for a user with no stored privacy-shown flag
 * for their uid, when OperationInterface.isIndulgence reports true for their non-negative age.
 * AutoShowManager's privacy flag is set after a successful open and blocks repeats.
 */
package com.nearme.gamecenter.sdk.operation.autoshow;

import android.content.Context;
import android.content.Intent;

import com.heytap.cdo.component.router.ActivityRouteBuilder;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.framework.interactive.AccountInterface;
import com.nearme.gamecenter.sdk.framework.interactive.OperationInterface;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.utils.SdkUtil;
import com.nearme.gamecenter.sdk.framework.utils.SharedPrefsHelper;

/**
 * 隐私协议弹窗
 */
public class PrivacyDialogShower extends BaseAutoShowDialog {

    private String tag = "PrivacyDialogShower";

    public PrivacyDialogShower(Context context, AutoShowQueue queue) {
        super(context, queue);
    }

    @Override
    protected String getName() {
        return tag;
    }

    @Override
    protected boolean showFragment() {
        GameLogger.logDebug(tag, new Object[]{"隐私协议弹窗"});
        // A null context or an already-set flag returns false before any service lookup.
        if (context == null) {
            return false;
        }
        if (AutoShowManager.isHasPrivacyDialogShow()) {
            return false;
        }
        AccountInterface accountInterface = ServiceLocator.getService(AccountInterface.class);
        if (accountInterface != null) {
            // The uid is appended to the preference key, so the shown flag is kept separately for
            // each account.
            String uid = accountInterface.getGameLoginInfo().getUid();
            int age = accountInterface.getAge();
            accountInterface.getGameLoginInfo().getUid();
            OperationInterface operationInterface
                    = ServiceLocator.getService(OperationInterface.class);
            boolean needShow = !SharedPrefsHelper.getInstance().getBoolean("aind_privacy_showd"
                    + uid);
            GameLogger.logDebug(tag, new Object[]{"显示过隐私弹窗吗：" + needShow});
            GameLogger.logDebug(tag, new Object[]{"非成年人："
                    + (operationInterface != null && operationInterface.isIndulgence(age))});
            GameLogger.logDebug(tag, new Object[]{"年龄：" + age});
            // All four must hold: the per-uid flag is unset, the operation service exists,
            // isIndulgence(age) is true, and age is at least 0. An age of -1 therefore never opens
            // the dialog, whatever isIndulgence returns.
            if (needShow && operationInterface != null && operationInterface.isIndulgence(age)
                    && age >= 0) {
                // 未显示过隐私弹窗的未成年用户，打开隐私声明弹窗
                GameLogger.logDebug(
                        tag,
                        new Object[]{"年龄为-1认为用户没实名也能进行下一步，则不需要展示隐私声明"}
                );
                // Launched from the application context, so FLAG_ACTIVITY_NEW_TASK is passed
                // through the router's flags extra; Android needs that flag to start an activity
                // from a non-activity context.
                new ActivityRouteBuilder(
                        SdkUtil.getApplicationContext(),
                        "games://sdk/verify_dialog"
                ).putExtra("PARAM_START_PLUGIN_INTERNAL_ACTIVITIE", true)
                        .putExtra("dialog_type", 2)
                        .putExtra("com.heytap.cdo.component.activity.flags",
                                (Object) Integer.valueOf(Intent.FLAG_ACTIVITY_NEW_TASK))
                        .start();
                // The flag is only set on this path; every false return leaves it clear for a
                // later attempt.
                AutoShowManager.setHasPrivacyDialogShow(true);
                return true;
            }
        } else {
            GameLogger.logDebug(tag, new Object[]{"获取不到用户信息"});
        }
        return false;
    }
}
