/*
 * Carries one statistics report in public fields filled by its two constructors, and being
 * Serializable it can go through Java object serialization as MapCodec does.
 */
package com.nearme.game.sdk.common.model.biz;

import java.io.Serializable;

/**
 * A statistics report: event (category), id, status code, message and, for payments, the trace id.
 */
public class ReportParam implements Serializable {
    private static final long serialVersionUID = 1L;

    public String event;
    public String id;
    public int statusCode;
    public String message;
    public String traceId;

    public ReportParam(String event, String id, int statusCode, String message) {
        // Reports that are not payments have no trace id, so this form passes null for it.
        this(event, id, statusCode, message, null);
    }

    public ReportParam(String event, String id, int statusCode, String message, String traceId) {
        this.event = event;
        this.id = id;
        this.statusCode = statusCode;
        this.message = message;
        this.traceId = traceId;
    }

    @Override
    public String toString() {
        // Each string field is quoted, so a null field prints as 'null' inside quotes.
        return "ReportParam{event='" + event + "', id='" + id + "', statusCode=" + statusCode
                + ", message='" + message + "', traceId='" + traceId + "'}";
    }
}
