/*
 * Plain holder for one game's payment shield: each setter stores its value with no checks, so the
 * ints stay 0, the strings null and the booleans false until set. The fields are neither volatile
 * nor synchronized; only aliveFlag is atomic.
 */
package com.nearme.gamecenter.sdk.framework.config;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * One game's payment shield: what the shield shows (app, icon, text, price), its type and retry
 * type, and whether the lock dialog is up.
 */
public class PayLockBean {
    private String appName;
    private String iconUrl;
    private String desc;
    private int price;
    private int shieldType;
    private int retryType;
    private boolean lockDialogShowing;
    private boolean showImmediately;
    /**
     * Final and created false with the bean, so it is never replaced; callers change its state in
     * place, and an atomic call such as compareAndSet lets one caller claim it.
     */
    private final AtomicBoolean aliveFlag = new AtomicBoolean(false);

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getShieldType() {
        return shieldType;
    }

    public void setShieldType(int shieldType) {
        this.shieldType = shieldType;
    }

    public int getRetryType() {
        return retryType;
    }

    public void setRetryType(int retryType) {
        this.retryType = retryType;
    }

    public boolean isLockDialogShowing() {
        return lockDialogShowing;
    }

    public void setLockDialogShowing(boolean lockDialogShowing) {
        this.lockDialogShowing = lockDialogShowing;
    }

    public boolean isShowImmediately() {
        return showImmediately;
    }

    public void setShowImmediately(boolean showImmediately) {
        this.showImmediately = showImmediately;
    }

    /**
     * Hands out the live flag itself, not a copy, so a change made through it is seen by every
     * holder of this bean.
     */
    public AtomicBoolean getAliveFlag() {
        return aliveFlag;
    }

}
