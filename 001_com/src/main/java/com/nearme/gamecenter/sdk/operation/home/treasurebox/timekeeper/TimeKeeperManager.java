/*
 * Runs one repeating 30-second timer on the main thread and hands each registered listener the
 * milliseconds elapsed since the previous tick. start arms the timer once. Since started is never
 * cleared here, later calls return at once while the timer keeps reposting itself. Listeners may
 * be added before or after start and cannot be removed.
 */
package com.nearme.gamecenter.sdk.operation.home.treasurebox.timekeeper;

import com.nearme.game.sdk.common.handler.MainThreadHandler;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * 计时管理器，单例，用于管理计时监听器
 */
public class TimeKeeperManager {
    private static TimeKeeperManager instance = new TimeKeeperManager();
    private long startTime;
    private boolean started = false;
    private MainThreadHandler handler = new MainThreadHandler();
    private List<TimeListener> listeners = new ArrayList<>();

    public static TimeKeeperManager getInstance() {
        return instance;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        startTime = System.currentTimeMillis();
        // 每30秒通知一次监听器
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                for (TimeListener timeListener : listeners) {
                    timeListener.result(System.currentTimeMillis() - startTime);
                    GameLogger.logDebug("TimeKeeperManager", "30s更新状态", startTime);
                }
                // startTime is reset only after all listeners ran, so each tick reports the gap
                // since the last reset; a tick delayed to 30.4 s passes about 30400.
                startTime = System.currentTimeMillis();
                handler.postDelayed(this, 30000L);
            }
        }, 30000L);
    }

    public synchronized void addListener(TimeListener l) {
        if (l == null) {
            return;
        }
        // A listener already in the list is not added twice, so it gets one call per tick.
        if (listeners.contains(l)) {
            return;
        }
        listeners.add(l);
    }

    public interface TimeListener {
        void result(long timeInMills);
    }

}
