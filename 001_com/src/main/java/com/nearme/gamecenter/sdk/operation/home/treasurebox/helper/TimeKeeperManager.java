/*
 * Runs a repeating 30-second timer on the main thread and reports elapsed time to registered
 * callbacks. start schedules a self-reposting runnable; on each tick it passes every callback the
 * milliseconds since the last stamp and then resets the stamp. stop removes every pending message,
 * so ticks end until start is called again. A second start is ignored while running, and the
 * instance is shared through ServiceLocator.
 */
package com.nearme.gamecenter.sdk.operation.home.treasurebox.helper;

import com.nearme.game.sdk.common.handler.MainThreadHandler;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.belraren.ServiceLocator;

import java.util.ArrayList;
import java.util.List;

/**
 * 计时器的管理类
 */
public class TimeKeeperManager {
    private static final String TAG = "TimeKeeperManager";
    /**
     * 数据更新的间隔时间
     */
    public static final long CHECK_KEEPER = 30 * 1000;
    /**
     * 是否正在计时
     */
    private boolean mIsTimeKeeping = false;
    private MainThreadHandler mMainThreadHandler = new MainThreadHandler();
    private List<TimeKeeperCallback> mTimeKeeperCallbacks = new ArrayList<>();
    /**
     * 上次时间的戳
     */
    private long mTimeKeeperStamp;

    /**
     * One shared instance, obtained from ServiceLocator.get.
     */
    public static final TimeKeeperManager getInstance() {
        return ServiceLocator.get(TimeKeeperManager.class);
    }

    public long getTimeKeeperStamp() {
        return mTimeKeeperStamp;
    }

    public synchronized void start() {
        if (mIsTimeKeeping) {
            return;
        }
        mIsTimeKeeping = true;
        // The stamp marks the start of the current interval, so the first report is close to
        // CHECK_KEEPER, about 30000 ms.
        mTimeKeeperStamp = System.currentTimeMillis();
        mMainThreadHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                for (TimeKeeperCallback callback : mTimeKeeperCallbacks) {
                    callback.result(System.currentTimeMillis() - mTimeKeeperStamp);
                    GameLogger.logDebug(TAG, "30s更新状态", new Object[]{mTimeKeeperStamp});
                }
                mTimeKeeperStamp = System.currentTimeMillis();
                // Reposting this same runnable keeps the loop going; stop ends it by clearing the
                // handler.
                mMainThreadHandler.postDelayed(this, CHECK_KEEPER);
            }
        }, CHECK_KEEPER);
    }

    /**
     * 停止计时
     */
    public synchronized void stop() {
        GameLogger.logDebug(TAG, "停止计时", new Object[0]);
        mIsTimeKeeping = false;
        // A null token removes every callback and message on this handler, including the pending
        // tick.
        mMainThreadHandler.removeCallbacksAndMessages(null);
    }

    public synchronized void addCallback(TimeKeeperCallback callback) {
        if (callback == null) {
            return;
        }
        // Duplicates are ignored, so a callback receives each tick once.
        if (mTimeKeeperCallbacks.contains(callback)) {
            return;
        }
        mTimeKeeperCallbacks.add(callback);
    }

    public synchronized void removeCallback(TimeKeeperCallback callback) {
        if (callback == null) {
            return;
        }
        mTimeKeeperCallbacks.remove(callback);
    }

    /**
     * 计时回调接口
     */
    public interface TimeKeeperCallback {
        public void result(long delt);
    }

}
