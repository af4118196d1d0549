package com.belraren.stat;

import com.syterex.transaction.LegacyTransactionCallback;

import java.util.Map;

/**
 * The event reporter base: reportEvent(...) builds an event with createEvent(...) and sends it
 * with uploadEvent(event, callback); a subclass says how an event is built, serialized
 * (serializeEvent(event)) and sent, and how a log file is uploaded (uploadLogFile(path, callback)).
 */
public abstract class EventReporter {

    protected abstract String serializeEvent(Object event);

    protected abstract void uploadEvent(Object event, LegacyTransactionCallback callback);

    protected abstract Object createEvent(String eventId, String eventDesc, String value, long duration, Map categories);

    protected abstract void uploadLogFile(String path, LegacyTransactionCallback callback);

    public void reportEvent(String eventId, String eventDesc, String value, long duration, Map categories) {
        Object event = createEvent(eventId, eventDesc, value, duration, categories);
        if (event != null) {
            uploadEvent(event, null);
        }
    }
}
