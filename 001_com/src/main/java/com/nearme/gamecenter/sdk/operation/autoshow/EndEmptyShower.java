/*
 * Runs as the final queue step. It sets the overlay-permission flag on the current auto-show bean.
 * When the queue flag is set, it reports whether overlay permission is now granted. It then tries
 * to show the floating buoy and to preload the exit-dialog content. It always returns false, so
 * show reports nothing displayed for this step.
 */
package com.nearme.gamecenter.sdk.operation.autoshow;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.framework.config.GameConfigUtils;
import com.nearme.gamecenter.sdk.framework.interactive.BuoyInterface;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.staticstics.config.StatisticsEnum;
import com.nearme.gamecenter.sdk.operation.exit.ExitManager;

/**
 * 用在弹窗队列的最后，显示悬浮窗并预埋退出弹窗的配置内容
 */
class EndEmptyShower extends BaseAutoShowDialog {

    private String tag = "EndEmptyShower";

    public EndEmptyShower(Context context, AutoShowQueue queue) {
        super(context, queue);
    }

    @Override
    protected String getName() {
        return tag;
    }

    @Override
    protected boolean showFragment() {
        GameLogger.logDebug(tag, "遍历自动弹窗队列完毕", new Object[0]);
        // Stored on GameConfigUtils' current auto-show bean, the same field isOverlayPermission
        // reads, so the value outlives this instance.
        setOverlayPermission(true);
        // The grant result is only counted when AutoShowQueue.getQueueFlag is true; otherwise just
        // a debug line is logged.
        if (AutoShowQueue.getQueueFlag()) {
            if (canDrawOverlays()) {
                GameLogger.logDebug(tag, "悬浮窗权限埋点-弹窗后权限开启", new Object[0]);
                StatisticsEnum.statistics(StatisticsEnum.OVERLAY_PERMISSION_GUIDE_DIALOG_POSITIVE_RESULT);
            } else {
                GameLogger.logDebug(tag, "悬浮窗权限埋点-弹窗后权限未开启", new Object[0]);
                StatisticsEnum.statistics(StatisticsEnum.OVERLAY_PERMISSION_GUIDE_DIALOG_NEGATIVE_RESULT);
            }
        } else {
            GameLogger.logDebug(tag, "未弹出悬浮窗权限引导弹窗，因此不上报悬浮窗权限埋点", new Object[0]);
        }
        //尝试弹出悬浮窗
        try {
            // Any exception here, including one from calling show on a null service lookup, is
            // logged so the exit-content step below still runs.
            BuoyInterface buoyInterface = ServiceLocator.getService(BuoyInterface.class);
            buoyInterface.show();
        } catch (Exception e) {
            GameLogger.logError(tag, e);
        }

        //尝试预埋退出弹窗的配置内容
        try {
            ExitManager.getExitContent();
        } catch (Exception e) {
            GameLogger.logError(tag, e);
        }
        return false;
    }

    public static boolean isOverlayPermission() {
        return GameConfigUtils.INSTANCE.getCurrentAutoShowBean().isOverlayPermission();
    }

    public static void setOverlayPermission(boolean overlayPermission) {
        GameConfigUtils.INSTANCE.getCurrentAutoShowBean().setOverlayPermission(overlayPermission);
    }

    /**
     * Below API 23 (Android M) this returns true, because the per-app overlay setting that
     * Settings.canDrawOverlays reads starts at that level; from M on it returns that setting.
     */
    public boolean canDrawOverlays() {
        boolean result = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(context);
        }
        return result;
    }
}
