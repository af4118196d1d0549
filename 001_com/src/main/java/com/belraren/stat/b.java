package com.belraren.stat;

import com.syterex.transaction.LegacyTransactionCallback;

import java.util.Map;

/**
 * Short name of the event reporter base: b(...) builds an event with c(...) and sends it with
 * a(event, callback); a subclass says how an event is built, serialized (a(event)) and sent, and
 * how a log file is uploaded (a(path, callback)).
 */
public abstract class b {

    protected abstract String a(Object event);

    protected abstract void a(Object event, LegacyTransactionCallback callback);

    protected abstract Object c(String eventId, String eventDesc, String value, long duration, Map categories);

    protected abstract void a(String path, LegacyTransactionCallback callback);

    public void b(String eventId, String eventDesc, String value, long duration, Map categories) {
        Object event = c(eventId, eventDesc, value, duration, categories);
        if (event != null) {
            a(event, null);
        }
    }
}
