/*
 * Decides whether the payment-lock shield should be up and drives PayLockActivity accordingly. A
 * shield is needed when the game's pay type is 1 and no cached payment matches, or when ScreenUtil
 * reports the lock enabled. execProcess records the shield type and immediacy in the shared
 * PayLockBean, pushes the data to the activity, then launches or dismisses it. showShieldAty
 * launches only for a non-zero type with no live instance, and hideShieldAty zeroes the type
 * before dismissing. The state-changing lock methods are synchronized on the instance so updates
 * and launches do not interleave.
 */
package com.nearme.gamecenter.sdk.operation.locksheild;

import android.content.Context;
import android.content.Intent;

import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.framework.SdkLogger;
import com.nearme.gamecenter.sdk.framework.config.PayLockBean;
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.nearme.gamecenter.sdk.framework.config.GameConfigUtils;
import com.nearme.gamecenter.sdk.framework.interactive.LockShieldInterface;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.operation.notice.FullScreenAdManager;

/**
 * 支付锁管理类
 */

public class PayLockManager implements LockShieldInterface {

    private static final String TAG = "PayLockManager";

    /**
     * Returns whatever ServiceLocator holds for LockShieldInterface; the cast throws
     * ClassCastException if a different implementation is registered.
     */
    public static PayLockManager getInstance() {
        return (PayLockManager) ServiceLocator.get(LockShieldInterface.class);
    }

    @Override
    public boolean sheildIsShowing() {
        return needPayLocal() || ScreenUtil.isLockEnabled();
    }

    @Override
    public boolean needPayLocal() {
        // Only pay type 1 is gated locally; for it, a matching cached digest means no payment is
        // needed.
        return ScreenUtil.getPayGameType() == 1 && !PayLockCacheManager.isPayedCache();
    }

    @Override
    public synchronized void execProcess(int sheildType, Context context, boolean showImmediately) {
        GameLogger.logDebug(TAG , "execProcess::mRetryType = 0");

        // Retry type 0 matches no case in RetryRequestManager.reload, so the retry button does
        // nothing for shields started this way.
        execProcess(sheildType, 0, context, showImmediately);
    }

    @Override
    public void pullFullScreenAdData(Context detectLockContext, Context context) {
        SdkLogger.log(TAG, "pullFullScreenAdData()");
        FullScreenAdManager.getInstance().pullSplashAd(detectLockContext, context);
    }

    @Override
    public synchronized void execProcess(int sheildType, int retryType, Context context, boolean showImmediately) {
        //START 使用缓存结果进行处理
        if (!PayLockManager.getInstance().needPayLocal() && !ScreenUtil.isLockEnabled()) {
            GameLogger.logDebug(TAG, "execProcess :: hideShield :: "
                    + "showImmediately = " + showImmediately);
            hideShieldAty(context);
            //END 使用缓存结果进行处理
        } else {
            GameLogger.logDebug(TAG, "execProcess :: showShield :: "
                    + "showImmediately = " + showImmediately);
            setmSheildType(sheildType);
            setmRetryType(sheildType);
            setShowImmediately(showImmediately);

            // Data reaches the shared bean before any launch, so a freshly started activity binds
            // the new values in onResume.
            PayLockActivity.updateShieldData(sheildType, retryType, getIconURL(), getAppName(), getPrice(), getDesc());

            // Type 0 hides the shield. A non-zero type with showImmediately false stores the data
            // without launching, leaving a later showShieldAty call to show it.
            if (sheildType != 0) {
                if (showImmediately) {
                    showShieldAty(context);
                }
            } else {
                hideShieldAty(context);
            }
        }
    }

    @Override
    public void setSheildData(String iconURL, String appName, int price, String desc) {

        setAppName(appName);
        setIconURL(iconURL);
        setPrice(price);
        setDesc(desc);

        GameLogger.logDebug(TAG ,
                ("setSheildData::price = " + price));
    }

    @Override
    public void saveCahceResult() {
        PayLockCacheManager.saveCacheResult();
    }

    @Override
    public synchronized void showShieldAty(Context context) {

        GameLogger.logDebug(TAG ,
                ("showShieldAty::price = " + getPrice() +
                        ", call start isAlived  = " + PayLockActivity.getAliveFlag().get()
                        + ", mSheildType = " + getmSheildType()));

        // Also refreshes a dialog already on screen, even when no launch follows.
        PayLockActivity.updateShieldData(getmSheildType(), getmRetryType(),
                getIconURL(), getAppName(), getPrice(), getDesc());

        // The alive flag prevents a second shield activity from starting while one is running.
        if (getmSheildType() != 0 && !PayLockActivity.getAliveFlag().get()) {
            // The new-task flag lets the start succeed from a non-activity context.
            com.heytap.cdo.component.router.ActivityRouteBuilder routerBuilder = new com.heytap.cdo.component.router.ActivityRouteBuilder(context, "games://sdk/pay/lock_pay");
            routerBuilder
                    .putValue("PARAM_START_PLUGIN_INTERNAL_ACTIVITIE", true)
                    .putValue("com.heytap.cdo.component.activity.flags", (Object) Integer.valueOf(Intent.FLAG_ACTIVITY_NEW_TASK))
                    .start();

            setLockDialogShowing(true);
            GameLogger.logDebug(TAG ,
                    "showShieldAty::success.");
        }  else {
            GameLogger.logDebug(TAG ,
                    ("showShieldAty:: price = " + getPrice() + ", "
                            + "call end isAlived = " + PayLockActivity.getAliveFlag().get()));
        }
    }

    @Override
    public synchronized void hideShieldAty(Context context) {
        // Zeroed before dismissing, so a later showShieldAty without a fresh execProcess will not
        // relaunch the shield.
        setmSheildType(0);
        GameLogger.logDebug(TAG ,
                ("hideShieldAty::price = " + getPrice()
                        + ", mSheildType = " + getmSheildType()
                        + ", hideShieldAty:: isAlived = " + PayLockActivity.getAliveFlag().get()));
        PayLockActivity.dismissShield();
        GameLogger.logDebug(TAG ,
                ("hideShieldAty::success."));
    }

    @Override
    public void checkForegroundAd(Context context) {
        FullScreenAdManager.getInstance().showIfReady(context);
    }

    /**
     * Read back by RetryRequestManager when it reloads pay-lock data.
     */
    public boolean isShowImmediately() {
        return getPayLockBean().isShowImmediately();
    }

    public void setShowImmediately(boolean showImmediately) {
        getPayLockBean().setShowImmediately(showImmediately);
    }

    @Override
    public boolean isLockDialogShowing() {
        return getPayLockBean().isLockDialogShowing();
    }

    public void setLockDialogShowing(boolean isLockDialogShowing) {
        getPayLockBean().setLockDialogShowing(isLockDialogShowing);
    }

    public String getIconURL() {
        return getPayLockBean().getIconUrl();
    }

    public void setIconURL(String iconURL) {
        getPayLockBean().setIconUrl(iconURL);
    }

    public String getAppName() {
        return getPayLockBean().getAppName();
    }

    public void setAppName(String appName) {
        getPayLockBean().setAppName(appName);
    }

    public int getPrice() {
        return getPayLockBean().getPrice();
    }

    public void setPrice(int price) {
        getPayLockBean().setPrice(price);
    }

    public String getDesc() {
        return getPayLockBean().getDesc();
    }

    public void setDesc(String desc) {
        getPayLockBean().setDesc(desc);
    }

    public int getmSheildType() {
        return getPayLockBean().getShieldType();
    }

    public void setmSheildType(int shieldType) {
        getPayLockBean().setShieldType(shieldType);
    }

    public int getmRetryType() {
        return getPayLockBean().getRetryType();
    }

    public void setmRetryType(int retryType) {
        getPayLockBean().setRetryType(retryType);
    }

    private static PayLockBean getPayLockBean() {
        return GameConfigUtils.INSTANCE.getCurrentPayLockBean();
    }
}
