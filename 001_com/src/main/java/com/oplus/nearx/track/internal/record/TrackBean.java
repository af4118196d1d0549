/*
 * Holds one event's fields and turns them into the JSON object handed to the process that uploads
 * events. The six-argument constructor fills everything except track_type, which stays 1, and
 * head_switch, which stays 0.
 */
package com.oplus.nearx.track.internal.record;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One event as recorded: group and id, its fields (event_info, a JSON object as text), when it
 * happened, and how it is uploaded (upload_type, data_type).
 */
public class TrackBean {
    private String event_group = "";
    private String event_id = "";
    /**
     * An unfilled bean still carries valid JSON object text.
     */
    private String event_info = "{}";
    public long event_time;
    public int upload_type;
    public int data_type;
    public int track_type = 1;
    public long head_switch;

    public TrackBean() {
    }

    public TrackBean(String eventGroup, String eventId, String eventInfo, long eventTime, int uploadType, int dataType) {
        this.event_group = eventGroup;
        this.event_id = eventId;
        this.event_info = eventInfo;
        this.event_time = eventTime;
        this.upload_type = uploadType;
        this.data_type = dataType;
    }

    public String getEvent_group() {
        return event_group;
    }

    public void setEvent_group(String eventGroup) {
        this.event_group = eventGroup;
    }

    public String getEvent_id() {
        return event_id;
    }

    public void setEvent_id(String eventId) {
        this.event_id = eventId;
    }

    public String getEvent_info() {
        return event_info;
    }

    public void setEvent_info(String eventInfo) {
        this.event_info = eventInfo;
    }

    /** The bean as sent to the uploading process. */
    public static JSONObject toJsonWhenRemote(TrackBean bean) {
        // The keys are fixed non-null strings and the values are strings or integers, so put is
        // not expected to throw here. If a setter stored a null string, org.json's put drops that
        // key instead of writing it.
        JSONObject json = new JSONObject();
        try {
            json.put("event_group", bean.event_group);
            json.put("event_id", bean.event_id);
            json.put("event_info", bean.event_info);
            json.put("event_time", bean.event_time);
            json.put("upload_type", bean.upload_type);
            json.put("data_type", bean.data_type);
            json.put("track_type", bean.track_type);
            json.put("head_switch", bean.head_switch);
        } catch (JSONException ignored) {
        }
        return json;
    }

    @Override
    public String toString() {
        // event_info is left out of the text, so logging a bean does not print the event's fields.
        return "TrackBean{" + event_group + "_" + event_id + ", time=" + event_time + ", uploadType=" + upload_type
                + ", dataType=" + data_type + "}";
    }
}
