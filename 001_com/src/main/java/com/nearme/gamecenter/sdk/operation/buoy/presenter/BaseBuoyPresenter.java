package com.nearme.gamecenter.sdk.operation.buoy.presenter;

import android.content.Context;
import android.content.Intent;

import com.heytap.cdo.component.router.ActivityRouteBuilder;
import com.nearme.gamecenter.sdk.base.BaseContextHelper;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.operation.buoy.BuoyHeader;

public abstract class BaseBuoyPresenter extends BaseContextHelper<BuoyHeader> {
    public BaseBuoyPresenter(BuoyHeader header) {
        super(header);
    }

    public abstract void checkCanShow(AssistantBuoyPresenter.ShowCallback showCallback);

    public abstract void handleBuoyClick(int type);

    protected void openHomePage() {
        BuoyHeader.setJumpToActivityAlready(true);
        Context context = mContextWeakReference.get().getContext();
        // FLAG_ACTIVITY_NEW_TASK lets the route start from a context that is not an Activity.
        ActivityRouteBuilder builder = new ActivityRouteBuilder(context, "games://sdk/home")
                .putExtra("PARAM_START_PLUGIN_INTERNAL_ACTIVITIE", true)
                .putField("com.heytap.cdo.component.activity.flags",
                        Intent.FLAG_ACTIVITY_NEW_TASK);
        builder.start();
        // Set only after start() returns, so if start throws, openActivity stays unchanged while
        // the jump flag is already true.
        BuoyHeader.setOpenActivity(true);
        GameLogger.logDebug("BaseBuoyPresenter","jump2MePage::openActivity = " + BuoyHeader.isOpenActivity());
    }

    protected void openHomeTab(String tab) {
        BuoyHeader.setJumpToActivityAlready(true);
        Context context = mContextWeakReference.get().getContext();
        // CLEAR_TOP brings an existing home activity in the task forward with the requested tab,
        // rather than stacking a new one on top.
        ActivityRouteBuilder builder = new ActivityRouteBuilder(context, "games://sdk/home")
                .putExtra("PARAM_START_PLUGIN_INTERNAL_ACTIVITIE", true)
                .putExtra("tab", tab)
                .putField("com.heytap.cdo.component.activity.flags",
                        Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        builder.start();
        BuoyHeader.setOpenActivity(true);
    }

}
