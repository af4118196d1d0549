/*
 * Opens the combined popup page as one step of the auto-show queue, at most once while
 * AutoShowManager's combine flag is clear and only while the game is in the foreground. It keeps
 * the base defaults except that it opts in to overseas devices.
 */
package com.nearme.gamecenter.sdk.operation.autoshow;

import android.content.Context;

import com.heytap.cdo.component.router.ActivityRouteBuilder;
import com.nearme.gamecenter.sdk.framework.SdkLogger;
import com.nearme.gamecenter.sdk.framework.utils.ActivityUtils;

import javax.annotation.Nonnull;

/*
组合弹窗
 */
public class CombineDialogsShower extends BaseAutoShowDialog {

    public CombineDialogsShower(@Nonnull Context context, @Nonnull AutoShowQueue autoShowQueue) {
        super(context, autoShowQueue);

        // Without this, show returns false on overseas devices before it reaches showFragment.
        setShowInternational(true);
    }

    @Override
    public boolean showFragment() {
        boolean hasShowCombineDialog = AutoShowManager.isHasShowCombineDialog();
        boolean isGameForeground = ActivityUtils.isGameForeground(context);
        SdkLogger.logInfo(
                getName(),
                "showFragment() hasShowCombineDialog:" + hasShowCombineDialog + ",isGameForeground:" + isGameForeground
        );
        if (context == null) {
            return false;
        }
        // The shared flag is set before the page is routed, so a later call sees it and returns
        // false.
        if (!hasShowCombineDialog && isGameForeground) {
            AutoShowManager.setHasShowCombineDialog(true);
            //直接打开组合弹窗页
            new ActivityRouteBuilder(context, "games://sdk/operations/popup").start();
            return true;
        }
        return false;
    }

    @Override
    protected String getName() {
        return "CombineDialogsShower";
    }
}
