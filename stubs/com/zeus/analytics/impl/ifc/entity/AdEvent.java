/*
 * Stand-in for the aggregator SDK's ad event (outside code).
 */
package com.zeus.analytics.impl.ifc.entity;

public class AdEvent {

    private String adEvent;
    private String adType;
    private String adPlat;
    private String adSourcePlat;
    private String adPosId;
    private String adSourcePosId;
    private double ecpm;
    private String adScene;

    public String getAdEvent() {
        return adEvent;
    }

    public void setAdEvent(String adEvent) {
        this.adEvent = adEvent;
    }

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public String getAdPlat() {
        return adPlat;
    }

    public void setAdPlat(String adPlat) {
        this.adPlat = adPlat;
    }

    public String getAdSourcePlat() {
        return adSourcePlat;
    }

    public void setAdSourcePlat(String adSourcePlat) {
        this.adSourcePlat = adSourcePlat;
    }

    public String getAdPosId() {
        return adPosId;
    }

    public void setAdPosId(String adPosId) {
        this.adPosId = adPosId;
    }

    public String getAdSourcePosId() {
        return adSourcePosId;
    }

    public void setAdSourcePosId(String adSourcePosId) {
        this.adSourcePosId = adSourcePosId;
    }

    public double getEcpm() {
        return ecpm;
    }

    public void setEcpm(double ecpm) {
        this.ecpm = ecpm;
    }

    public String getAdScene() {
        return adScene;
    }

    public void setAdScene(String adScene) {
        this.adScene = adScene;
    }

    @Override
    public String toString() {
        return "AdEvent{" + "adEvent=" + adEvent + ", " + "adType=" + adType + ", " + "adPlat=" + adPlat + ", " + "adSourcePlat=" + adSourcePlat + ", " + "adPosId=" + adPosId + ", " + "adSourcePosId=" + adSourcePosId + ", " + "ecpm=" + ecpm + ", " + "adScene=" + adScene + "}";
    }
}
