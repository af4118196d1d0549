/*
 * Stand-in for the aggregator SDK's analytics service base (outside code): each event hook does
 * nothing unless the channel's service overrides it.
 */
package com.zeus.analytics.impl.ifc;

import com.zeus.analytics.impl.ifc.entity.AdEvent;
import com.zeus.analytics.impl.ifc.entity.LoginEvent;
import com.zeus.analytics.impl.ifc.entity.PayEvent;

import java.util.Map;

public abstract class AnalyticsServiceAdapter {

    public abstract AnalyticsChannel getAnalyticsChannel();

    public void init() {
    }

    public void setEventProperties(Map<String, Object> eventProperties) {
    }

    public void loginEvent(LoginEvent loginEvent) {
    }

    public void payEvent(PayEvent payEvent) {
    }

    public void adEvent(AdEvent adEvent) {
    }

    public void onUserLv(int userLv) {
    }

    public void onUnlockLevel(String level) {
    }

    public void onLevelStart(String level, String levelType, int seq) {
    }

    public void onLevelGiveUp(String level, String levelType, int seq, long levelTime) {
    }

    public void onLevelFailed(String level, String levelType, int seq, long levelTime) {
    }

    public void onLevelFinish(String level, String levelType, int seq, long levelTime) {
    }

    public void customEvent(String eventId) {
    }

    public void customEventObject(String eventId, Map<String, Object> properties) {
    }

    public void customEvent(String eventId, Map<String, String> properties) {
    }

    public void sdkEvent(String func) {
    }

    public void destroy() {
    }
}
