/*
 * Shows a one-time toast asking for real-name verification once the account age is known, and
 * records it in a preference so it is not repeated. showFragment always returns false, so this
 * step never holds the sequence at itself.
 */
package com.nearme.gamecenter.sdk.operation.autoshow;

import android.content.Context;
import android.widget.Toast;

import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.nearme.gamecenter.sdk.framework.interactive.AccountInterface;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.utils.SharedPrefsHelper;
import com.nearme.gamecenter.sdk.framework.utils.ToastUtil;
import com.nearme.gamecenter.sdk.operation.R;

class VerifyNoticeShower extends BaseAutoShowDialog {

    private String tag = "AIndVerifyNoticeShower";

    public VerifyNoticeShower(Context context, AutoShowQueue autoShowQueue) {
        super(context, autoShowQueue);
    }

    @Override
    protected boolean showFragment() {
        GameLogger.logDebug(tag, "实名认证通知弹窗");

        AccountInterface accountInterface = ServiceLocator.get(AccountInterface.class);
        int sAge = accountInterface.getAge();
        GameLogger.logDebug(tag, "sAge = " + sAge);
        // 未查询到年龄或已提示过时不再提示
        if (sAge < 0 || SharedPrefsHelper.getInstance().getBoolean("gu_aind_verify_notice_tag")) {
            return false;
        }

        try {
            GameLogger.logDebugValues(tag, "DIALOG_TYPE_AINDVERIFY_NOTICE");
            
            // On screen type 1 no toast appears, yet the preference below is still set.
            if (ScreenUtil.getScreenType() != 1) {
                ToastUtil.showToastSafely(context, context.getResources().getString(R.string.gcsdk_aind_verify_notice_toast), Toast.LENGTH_LONG);
            }

            // Set only after a successful toast attempt, which makes the notice appear once across
            // runs.
            SharedPrefsHelper.getInstance().putBoolean("gu_aind_verify_notice_tag", true);
        } catch (Exception e) {
            GameLogger.logError(tag, e);
            // An exception clears the preference so the notice is tried again on a later pass.
            SharedPrefsHelper.getInstance().putBoolean("gu_aind_verify_notice_tag", false);
        }
        return false;
    }

    @Override
    protected String getName() {
        return tag;
    }
}
