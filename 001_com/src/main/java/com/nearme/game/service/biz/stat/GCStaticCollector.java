package com.nearme.game.service.biz.stat;

import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.oplus.nearx.track.TrackApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Collects the SDK's own stat events and hands them to the tracking API (app 20164) on a
 * background thread. flush() sends what is still pending on the calling thread, e.g. before the
 * process ends after a crash.
 */
public class GCStaticCollector {
    private static final String TAG = "GCStaticCollector";
    private static final long TRACK_APP_ID = 20164L;

    private static final class Holder {
        static final GCStaticCollector INSTANCE = new GCStaticCollector();
    }

    public static GCStaticCollector getInstance() {
        return Holder.INSTANCE;
    }

    private final List<Event> pending = new ArrayList<>();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private GCStaticCollector() {
    }

    /**
     * Queues one event; the time is sent under "time". The queue is sent right after.
     */
    public void report(String category, String event, long time, Map<String, String> params) {
        Map<String, String> copy = params == null ? new HashMap<>() : new HashMap<>(params);
        copy.put("time", String.valueOf(time));
        synchronized (pending) {
            pending.add(new Event(category, event, copy));
        }
        executor.execute(this::flush);
    }

    public void flush() {
        List<Event> events;
        synchronized (pending) {
            events = new ArrayList<>(pending);
            pending.clear();
        }
        for (Event e : events) {
            try {
                TrackApi.getInstance(TRACK_APP_ID).track(e.category, e.event, e.params);
            } catch (Exception ex) {
                GameLogger.logError(TAG, "report " + e.category + " failed: " + ex);
            }
        }
    }

    private static final class Event {
        final String category;
        final String event;
        final Map<String, String> params;

        Event(String category, String event, Map<String, String> params) {
            this.category = category;
            this.event = event;
            this.params = params;
        }
    }
}
