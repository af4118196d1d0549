/*
 * Mutable holder of one count row with an event id, its count and a country code. Setters store
 * values unchecked, and a fresh instance starts at null, 0 and null.
 */
package com.qualevel.statistic.bean;

/**
 * How many times an event id was counted, per country code.
 */
public class EventIdCount {

    private String eventId;
    private long count;
    private String countryCode;

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }
}
