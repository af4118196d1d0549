/*
 * Starts the marquee fetch through MarqueeManager at most once while AutoShowManager's marquee
 * flag is clear. It returns false either way, so show reports nothing displayed.
 */
package com.nearme.gamecenter.sdk.operation.autoshow;

import android.content.Context;

import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.operation.notice.MarqueeManager;

import javax.annotation.Nonnull;

/**
 * 跑马灯自动弹出
 */
public class MarqueeShower extends BaseAutoShowDialog {

    public MarqueeShower(@Nonnull Context context, @Nonnull AutoShowQueue autoShowQueue) {
        super(context, autoShowQueue);
    }

    @Override
    public boolean showFragment() {
        GameLogger.logDebug(
                "MarqueeShower",
                "showFragment::AutoShowManager.hasShowMarquee = "
                        + AutoShowManager.isHasShowMarquee(),
                new Object[0]
        );
        // A null context skips the fetch and leaves the flag clear, so a later call can still run
        // it. The flag is set before the fetch so that repeats are blocked.
        if (context != null && !AutoShowManager.isHasShowMarquee()) {
            AutoShowManager.setHasShowMarquee(true);

            MarqueeManager.getInstance().getVouStoreRound(context);
        }
        return false;
    }

    @Override
    protected String getName() {
        return "MarqueeShower";
    }
}
