/*
 * Hosts the payment-lock shield: an activity whose visible content is a full-screen
 * PayLockShieldDialog. All shield data (type, retry type, icon URL, app name, price, description,
 * alive flag) is read and written through the PayLockBean returned by GameConfigUtils, so static
 * callers and the running activity share one copy. PayLockManager pushes data in through
 * updateShieldData and closes the screen through dismissShield. The activity rebinds and shows the
 * dialog on each resume, and onStop may relaunch it to keep the shield in front.
 */
package com.nearme.gamecenter.sdk.operation.locksheild;

import android.app.Activity;
import android.os.Bundle;

import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.base.ui.activity.BaseActivity;
import com.nearme.gamecenter.sdk.framework.config.PayLockBean;
import com.nearme.gamecenter.sdk.framework.config.GameConfigUtils;
import com.nearme.gamecenter.sdk.framework.utils.ActivityUtils;
import com.nearme.gamecenter.sdk.framework.utils.SdkUtil;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 支付遮罩页面
 */
public class PayLockActivity extends BaseActivity {

    /**
     * Static so that updateShieldData and dismissShield can reach the dialog without an instance;
     * it is replaced on each onCreate and cleared in dismissShield.
     */
    private static PayLockShieldDialog shieldDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Marks the shield as running; showShieldAty reads this flag and starts no new instance
        // while it is true.
        getAliveFlag().compareAndSet(false, true);
        // The new dialog replaces any earlier one in the static field, so later static calls act
        // on this activity's dialog.
        setDialog(new PayLockShieldDialog(this, getProxyActivity()));
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Hides a dialog left showing so that onResume can rebind it with current data before
        // showing it again.
        if (getShieldDialog() != null && getShieldDialog().isShowing()) {
            getShieldDialog().dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        PayLockShieldDialog shieldDialog = getShieldDialog();
        if (shieldDialog != null) {
            // Data comes from the shared bean rather than the intent, so whatever updateShieldData
            // last stored is what appears.
            shieldDialog.bindShieldData(getShieldType(), getRetryType(),
                    getIconURL(), getAppName(), getPrice(), getDesc());
            shieldDialog.show();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // When both the feature check and the keep-shield check are false, the shield closes on
        // leaving the foreground instead of being relaunched.
        if (!SdkUtil.isFeatureEnabled() &&
                !ActivityUtils.shouldKeepShield(this)) {
            finish();
            return;
        }
        // 重新拉起遮罩页面
        if (ActivityUtils.shouldReshowShield(this)) {
            // Cleared first because showShieldAty only starts the activity when it reads this flag
            // as false.
            getAliveFlag().set(false);
            PayLockManager.getInstance().showShieldAty(this);
        }

        GameLogger.logDebug("PayLockActivity", ("onStop::isAlived = " + getAliveFlag().get()));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaves the flag false so the next showShieldAty call can launch a fresh shield.
        getAliveFlag().compareAndSet(true, false);
        GameLogger.logDebug("PayLockActivity", ("onDestroy::isAlived = " + getAliveFlag().get()));
    }


    /**
     * Stores every value in the shared bean first, so a later onResume picks it up, then rebinds
     * the dialog at once only if it is on screen.
     */
    public static void updateShieldData(int sheildType, int retryType, String iconURL, String appName, int price, String desc) {
        setAppName(appName);
        setShieldType(sheildType);
        setRetryType(retryType);
        setIconURL(iconURL);
        setPrice(price);
        setDesc(desc);
        PayLockShieldDialog shieldDialog = getShieldDialog();
        if (shieldDialog != null && shieldDialog.isShowing()) {
            shieldDialog.bindShieldData(sheildType, retryType, iconURL, appName, price, desc);
        }
    }

    /**
     * Finds the running shield activity by class name and does nothing when none is found. With a
     * showing dialog, the finally block clears the static dialog and finishes the activity even if
     * dismiss throws IllegalArgumentException. With no dialog, the activity is just finished. A
     * dialog that exists but is not showing leaves the activity open.
     */
    public static void dismissShield() {

        Activity activity = getActivityByClazzName(PayLockActivity.class.getName());
        if (activity != null && activity instanceof PayLockActivity) {
            PayLockShieldDialog dialog = getShieldDialog();
            if (dialog != null) {
                if (dialog.isShowing()) {
                    try {
                        dialog.dismiss();
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } finally {
                        setDialog(null);
                        activity.finish();
                    }
                }
            } else {
                activity.finish();
            }
            GameLogger.logDebug("PayLockActivity", "finish activity.");
        }
    }

    /**
     * Kept in the bean so it outlives any one activity instance and is visible to PayLockManager.
     */
    public static AtomicBoolean getAliveFlag() {
        return getPayLockBean().getAliveFlag();
    }

    private synchronized static void setDialog(PayLockShieldDialog dialog) {
        PayLockActivity.shieldDialog = dialog;
    }

    public static PayLockShieldDialog getShieldDialog() {
        return PayLockActivity.shieldDialog;
    }

    public static String getAppName() {
        return getPayLockBean().getAppName();
    }

    public static void setAppName(String appName) {
        getPayLockBean().setAppName(appName);
    }

    public static int getShieldType() {
        return getPayLockBean().getShieldType();
    }

    public static void setShieldType(int shieldType) {
        getPayLockBean().setShieldType(shieldType);
    }

    public static int getRetryType() {
        return getPayLockBean().getRetryType();
    }

    public static void setRetryType(int retryType) {
        getPayLockBean().setRetryType(retryType);
    }

    public static String getIconURL() {
        return getPayLockBean().getIconUrl();
    }

    public static void setIconURL(String iconURL) {
        getPayLockBean().setIconUrl(iconURL);
    }

    public static int getPrice() {
        return getPayLockBean().getPrice();
    }

    public static void setPrice(int price) {
        getPayLockBean().setPrice(price);
    }

    public static String getDesc() {
        return getPayLockBean().getDesc();
    }

    public static void setDesc(String desc) {
        getPayLockBean().setDesc(desc);
    }

    /**
     * Every accessor reads through this on each call, so they all follow whichever bean
     * GameConfigUtils currently returns.
     */
    private static PayLockBean getPayLockBean() {
        return GameConfigUtils.INSTANCE.getCurrentPayLockBean();
    }
}
