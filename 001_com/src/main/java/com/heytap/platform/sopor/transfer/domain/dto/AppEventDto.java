package com.heytap.platform.sopor.transfer.domain.dto;

import java.util.Map;

/**
 * One app event as AppEventReporter builds it and AppEventSerializer writes it: its id, value,
 * time stamp and tags.
 */
public class AppEventDto {

    private String event;
    private Map<String, String> tags;
    private long timestamp;
    private String value;

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public Map<String, String> getTags() {
        return tags;
    }

    public void setTags(Map<String, String> tags) {
        this.tags = tags;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
