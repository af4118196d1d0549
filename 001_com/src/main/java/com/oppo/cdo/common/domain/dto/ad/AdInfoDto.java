/*
 * Carries one ad's id, position string, exposure and click URL lists, content string, free-form
 * extras and numbered link lists as a plain protostuff-serializable bean. Each field's @Tag number
 * is its identifier in serialized data, so the numbers, not the declaration order, decide how
 * stored or sent bytes map back to fields.
 */
package com.oppo.cdo.common.domain.dto.ad;

import io.protostuff.Tag;

import java.util.List;
import java.util.Map;

public class AdInfoDto {

    /**
     * Primitive long, so an unset id reads as 0 rather than null; nothing here tells a missing id
     * apart from a real 0.
     */
    @Tag(1)
    private long adId;

    @Tag(2)
    private String adPos;

    @Tag(3)
    private List<String> exposeBeginUrls;

    @Tag(4)
    private List<String> exposeEndUrls;

    @Tag(5)
    private List<String> clickUrls;

    @Tag(6)
    private String adContent;

    @Tag(7)
    private Map<String, String> ext;
    /**
     * Keys are Integer, so each list of links is filed under a numeric key; an absent key and a
     * key mapped to an empty list are different states for a reader.
     */
    @Tag(8)
    private Map<Integer, List<String>> trackLinks;

    public long getAdId() {
        return adId;
    }

    public void setAdId(long adId) {
        this.adId = adId;
    }

    public String getAdPos() {
        return adPos;
    }

    public void setAdPos(String adPos) {
        this.adPos = adPos;
    }

    /**
     * Getters and setters hand over the same collection object and make no copy, so a caller that
     * changes a returned list or map changes this DTO too.
     */
    public List<String> getExposeBeginUrls() {
        return exposeBeginUrls;
    }

    public void setExposeBeginUrls(List<String> exposeBeginUrls) {
        this.exposeBeginUrls = exposeBeginUrls;
    }

    public List<String> getExposeEndUrls() {
        return exposeEndUrls;
    }

    public void setExposeEndUrls(List<String> exposeEndUrls) {
        this.exposeEndUrls = exposeEndUrls;
    }

    public List<String> getClickUrls() {
        return clickUrls;
    }

    public void setClickUrls(List<String> clickUrls) {
        this.clickUrls = clickUrls;
    }

    public String getAdContent() {
        return adContent;
    }

    public void setAdContent(String adContent) {
        this.adContent = adContent;
    }

    public Map<String, String> getExt() {
        return ext;
    }

    public void setExt(Map<String, String> ext) {
        this.ext = ext;
    }

    public Map<Integer, List<String>> getTrackLinks() {
        return trackLinks;
    }

    public void setTrackLinks(Map<Integer, List<String>> trackLinks) {
        this.trackLinks = trackLinks;
    }

    @Override
    public String toString() {
        return "AdInfoDto{" + "adId=" + adId + ", adPos='" + adPos + '\'' + ", exposeBeginUrls=" + exposeBeginUrls + ", exposeEndUrls=" + exposeEndUrls + ", clickUrls=" + clickUrls + ", adContent='" + adContent + '\'' + ", ext=" + ext + ", trackLinks=" + trackLinks + '}';
    }
}
