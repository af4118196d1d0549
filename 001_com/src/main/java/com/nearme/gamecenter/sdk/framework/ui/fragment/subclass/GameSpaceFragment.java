/*
 * Hands the user off to an external assistant service whenever this page becomes visible.
 * jumpGameSpace builds a service intent carrying a state code and a new sign, registers the shared
 * static receiver, starts the service and finishes the host activity. The sign is kept in the
 * static sSignMd5, so the receiver accepts a back broadcast only when it carries the sign from the
 * latest launch; on a match it unregisters itself and opens the SDK home page through
 * ServiceLocator.openUri. Saving instance state catches and logs any exception.
 */
package com.nearme.gamecenter.sdk.framework.ui.fragment.subclass;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.base.utils.BroadcastUtils;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.ui.fragment.BaseFragment;
import com.nearme.gamecenter.sdk.framework.utils.ExceptionLogger;
import com.nearme.plugin.framework.receiver.PluginBroadcastReceiver;
import com.unioncommon.common.util.Md5Utils;

public class GameSpaceFragment extends BaseFragment {
    private static final String TAG = "GameSpaceFragment";

    /**
     * A single receiver instance serves every fragment, so registering and unregistering refer to
     * the same object.
     */
    public static final GameSpaceBackReceiver GAME_SPACE_BROADCAST_RECEIVER
            = new GameSpaceBackReceiver();
    /**
     * 游戏助理包名
     */
    public static final String PACKAGE_NAME_GAME_SPACE = "com.coloros.gamespaceui";
    /**
     * 进入状态
     */
    public static final String STATE = "state";
    /**
     * 用于接收者鉴权
     */
    public static final String SIGN = "sign";
    private static final String SALT_VALUE = "SALT_PLACEHOLDER";

    private static String sSignMd5 = "";

    /**
     * 游戏助理服务
     */
    public static final String GAME_SPACE_SERVICE =
            "com.coloros.gamespaceui.gamedock.GameDockService";

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The launch runs again each time the hint turns true, and each run replaces the sign.
        if (!isVisibleToUser) {
            return;
        }
        jumpGameSpace();
    }

    /**
     * 跳转游戏助理
     */
    private void jumpGameSpace() {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(PACKAGE_NAME_GAME_SPACE,
                GAME_SPACE_SERVICE));
        intent.putExtra(STATE, 8);
        // The sign is a digest of the salt followed by the current time in milliseconds. It is
        // stored before the early return below, so it changes even when nothing is launched.
        setSignMd5(Md5Utils.md5(SALT_VALUE + System.currentTimeMillis()));
        intent.putExtra(SIGN, getSignMd5());
        GameLogger.logDebug(TAG, "调起游戏助手", intent);
        try {
            // Without a live host activity, nothing is registered or started.
            if (getPlugin() == null || getPlugin().isFinishing()) {
                return;
            }
            //注册广播
            BroadcastUtils.registerReceiver(getContext(), GAME_SPACE_BROADCAST_RECEIVER,
                    new IntentFilter("com.nearme.service.gameassistant.back"));
            getContext().startService(intent);
            // The host activity is closed right after the service is started.
            getPlugin().finish();
        } catch (Exception e) {
            GameLogger.logError(TAG, "跳转游戏助手异常:", e);
        }
    }

    public static void setSignMd5(String signMd5) {
        sSignMd5 = signMd5;
    }

    public static String getSignMd5() {
        return sSignMd5;
    }

    /**
     * 保存状态时可能抛出异常，捕获后上报
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        try {
            super.onSaveInstanceState(outState);
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
    }

    /**
     * 游戏助理广播
     */
    static class GameSpaceBackReceiver extends PluginBroadcastReceiver {

        @Override
        public void onReceive(final Context context, Intent intent) {
            GameLogger.logDebug(TAG, "收到游戏助手广播", intent);
            if ("com.nearme.service.gameassistant.back".equals(intent.getAction())) {
                // A broadcast with a missing or stale sign is ignored, and the receiver stays
                // registered.
                if (getSignMd5().equals(intent.getStringExtra(SIGN))) {
                    context.unregisterReceiver(GAME_SPACE_BROADCAST_RECEIVER);
                    ServiceLocator.openUri(context, "games://sdk/home");
                }
            }
        }

    }
}
