/*
 * Pulls the player's task data once, using the open id, the app version code and a fixed 1. On a
 * "200" response that carries a treasure box part, the data is stored in TreasureBoxTimeKeeper,
 * its time listener is added to TimeKeeperManager and the keeper is started. The instance flag
 * then reports that timing began. A network error only logs a warning and leaves the flag as it
 * was.
 */
package com.nearme.gamecenter.sdk.operation.autotask;

import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.nearme.gamecenter.sdk.framework.interactive.AutoTaskInterface;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.network.GcSdkNetBizManager;
import com.nearme.gamecenter.sdk.framework.network.NetCallback;
import com.nearme.gamecenter.sdk.framework.network.request.impl.TaskReceiveRequest;
import com.nearme.gamecenter.sdk.operation.home.treasurebox.timekeeper.TimeKeeperManager;
import com.nearme.gamecenter.sdk.operation.home.treasurebox.timekeeper.TreasureBoxTimeKeeper;
import com.oppo.game.sdk.domain.dto.task.TaskReceiveResp;
import com.syterex.network.internal.NetWorkError;

/**
 * 自动任务管理类
 */
public class AutoTaskManager implements AutoTaskInterface {
    private static final String TAG = "AutoTaskManager";
    private boolean isStartTiming = false;

    /**
     * Returns whatever AutoTaskInterface is registered with the ServiceLocator, not a new
     * AutoTaskManager.
     */
    public static final AutoTaskInterface getInstance() {
        return ServiceLocator.get(AutoTaskInterface.class);
    }

    @Override
    public void pullAllActivity(String openId) {
        GameLogger.logDebug(TAG, "\u62c9\u53d6\u6240\u6709\u7684\u6d3b\u52a8");
        int vc = ScreenUtil.getVersionCode();
        GcSdkNetBizManager.getInstance().sendRequest(new TaskReceiveRequest(openId, vc, 1), new NetCallback() {
            @Override
            public void onResponse(Object o) {
                handleReceiveResp((TaskReceiveResp) o);
            }

            @Override
            public void onErrorResponse(NetWorkError error) {
                GameLogger.logWarn(TAG, "\u62c9\u53d6\u6240\u6709\u7684\u6d3b\u52a8\u5931\u8d25, \u8ba1\u65f6\u672a\u542f\u52a8");
            }

            public void handleReceiveResp(TaskReceiveResp resp) {
                // A non-"200" code or a missing treasure box stops here, so timing is not started
                // and the flag stays false.
                if (!"200".equals(resp.getCode()) || resp.getTreasureBoxResp() == null) {
                    return;
                }
                // Nothing in this class sets the flag back to false once a valid response has
                // arrived.
                isStartTiming = true;
                // The box data is stored before the listener is fetched and the keeper is started.
                TreasureBoxTimeKeeper.setTaskReceiveResp(resp.getTreasureBoxResp());
                TimeKeeperManager.TimeListener listener = TreasureBoxTimeKeeper.getTimeListener();
                TimeKeeperManager.getInstance().addListener(listener);
                TimeKeeperManager.getInstance().start();
            }
        });
    }

    @Override
    public boolean isStartTiming() {
        return isStartTiming;
    }
}
