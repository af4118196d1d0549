/*
 * Plain mutable holder, filled through setters and read through getters with no checks, copies or
 * conversion. Its twenty fields follow the column order of t_statistic_event in DBOpenHelper, from
 * id at index 0 to label at 19, so a new column needs a new field in the same position.
 */
package com.qualevel.statistic.bean;

/**
 * One stored statistic event: a row of t_statistic_event.
 */
public class StatisticsEventBean {

    /**
     * Autoincrement key assigned by the table; a bean not yet stored holds the default 0.
     */
    private long id;
    private String ssid;
    private String bssid;
    /**
     * Kept as text, like its column, so nothing is parsed or rounded here; the same holds for lng.
     */
    private String lat;
    private String lng;
    private String lbs;
    private String chan;
    private String schan;
    private String ctype;
    private String cver;
    private String appver;
    private String sysid;
    private String eventid;
    /**
     * With id, one of only two long fields, matching the two integer columns; the other eighteen
     * fields are text.
     */
    private long clttime;
    private String uid;
    private String ssoid;
    private String detail;
    private String region;
    /**
     * Written to the column countrycode, whose name is all lower case while the field is camel
     * case.
     */
    private String countryCode;
    /**
     * Last field, read from index 19, so a column added after it would be index 20.
     */
    private String label;

    /**
     * Accessors add no behavior, so a null string set here is stored and read back as null.
     */
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getBssid() {
        return bssid;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getLbs() {
        return lbs;
    }

    public void setLbs(String lbs) {
        this.lbs = lbs;
    }

    public String getChan() {
        return chan;
    }

    public void setChan(String chan) {
        this.chan = chan;
    }

    public String getSchan() {
        return schan;
    }

    public void setSchan(String schan) {
        this.schan = schan;
    }

    public String getCtype() {
        return ctype;
    }

    public void setCtype(String ctype) {
        this.ctype = ctype;
    }

    public String getCver() {
        return cver;
    }

    public void setCver(String cver) {
        this.cver = cver;
    }

    public String getAppver() {
        return appver;
    }

    public void setAppver(String appver) {
        this.appver = appver;
    }

    public String getSysid() {
        return sysid;
    }

    public void setSysid(String sysid) {
        this.sysid = sysid;
    }

    public String getEventid() {
        return eventid;
    }

    public void setEventid(String eventid) {
        this.eventid = eventid;
    }

    public long getClttime() {
        return clttime;
    }

    public void setClttime(long clttime) {
        this.clttime = clttime;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getSsoid() {
        return ssoid;
    }

    public void setSsoid(String ssoid) {
        this.ssoid = ssoid;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
