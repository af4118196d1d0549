package com.nearme.game.service.biz.stat;

import java.util.Map;

/**
 * Business stat events (remarks, biz flow events): sent through the SDK's stat collector.
 */
public class BizStatManager {

    private static final class Holder {
        static final BizStatManager INSTANCE = new BizStatManager();
    }

    public static BizStatManager getInstance() {
        return Holder.INSTANCE;
    }

    private BizStatManager() {
    }

    public void reportEvent(String category, String event, long time, Map<String, String> params) {
        GCStaticCollector.getInstance().report(category, event, time, params);
    }
}
