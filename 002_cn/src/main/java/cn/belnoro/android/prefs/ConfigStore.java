/*
 * Stores flush settings in a ticket-specific preferences file and exposes only FLUSH_INTERVAL and
 * FLUSH_SIZE through findHolder. Every other key maps to null, so reading it yields null and
 * writing it does nothing.
 */
package cn.belnoro.android.prefs;

import android.content.Context;

public class ConfigStore extends PrefStore {

    private FlushIntervalValue flushInterval;
    private FlushSizeValue flushSize;

    public ConfigStore(Context context, String ticket) {
        super(context, "cn.gravityengine.android.config_" + ticket);
    }

    @Override
    protected void initStores() {
        // The numbers 15000 and 20 are handed to the holders together with the shared future.
        flushInterval = new FlushIntervalValue(prefsFuture, 15000);
        flushSize = new FlushSizeValue(prefsFuture, 20);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected <T> PrefValue<T> findHolder(PrefKey key) {
        switch (key) {
            case FLUSH_INTERVAL:
                return (PrefValue<T>) flushInterval;
            case FLUSH_SIZE:
                return (PrefValue<T>) flushSize;
            default:
                return null;
        }
    }
}
