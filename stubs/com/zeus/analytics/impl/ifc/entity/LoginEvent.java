/*
 * Stand-in for the aggregator SDK's login event (outside code).
 */
package com.zeus.analytics.impl.ifc.entity;

public class LoginEvent {

    private final String event;

    public LoginEvent(String event) {
        this.event = event;
    }

    public String getEvent() {
        return event;
    }

    @Override
    public String toString() {
        return "LoginEvent{event='" + event + "'}";
    }
}
