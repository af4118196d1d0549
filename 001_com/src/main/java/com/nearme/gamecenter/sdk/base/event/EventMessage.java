/*
 * A plain holder in which every field starts as null. Nothing ties key, action and type together,
 * so each receiver decides which of them names the event.
 */
package com.nearme.gamecenter.sdk.base.event;

/**
 * An event with a key, action or type naming it and its data; getValue() is the data.
 */
public class EventMessage {
    private String key;
    private String action;
    private String type;
    private Object data;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    /**
     * An alias of getData that returns the same reference.
     */
    public Object getValue() {
        return data;
    }

    @Override
    public String toString() {
        // Lists all four fields, and prints data through its own toString.
        return "EventMessage{key='" + key + "', action='" + action + "', type='" + type + "', data=" + data + "}";
    }
}
