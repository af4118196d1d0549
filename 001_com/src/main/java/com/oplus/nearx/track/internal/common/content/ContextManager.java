package com.oplus.nearx.track.internal.common.content;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app ids that have a tracking instance in this process.
 */
public final class ContextManager {
    private ContextManager() {
    }

    public static final List<Long> trackAppIdList = new CopyOnWriteArrayList<>();

    public static List<Long> getTrackAppIdList() {
        return trackAppIdList;
    }

    public static void addAppId(long appId) {
        if (!trackAppIdList.contains(appId)) {
            trackAppIdList.add(appId);
        }
    }
}
