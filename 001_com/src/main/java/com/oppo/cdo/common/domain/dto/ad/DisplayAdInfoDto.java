/*
 * Flat ad record that gathers in one bean what the Bd classes spread across subclasses: position
 * id, exposure begin and end URLs, click URLs, transparent string, visibleTrack, TrackingDto list,
 * return code, creative id and an ext map. Tags run from 1 to 11 with no gaps, and each number,
 * not the field order, identifies its field in serialized data.
 */
package com.oppo.cdo.common.domain.dto.ad;

import io.protostuff.Tag;

import java.util.List;
import java.util.Map;

public class DisplayAdInfoDto {

    @Tag(1)
    private long adId;
    /**
     * 广告位id
     */
    @Tag(2)
    private String posId;
    /**
     * 曝光开始上报地址列表
     */
    @Tag(3)
    private List<String> exposeBeginUrls;
    /**
     * 曝光结束上报地址列表
     */
    @Tag(4)
    private List<String> exposeEndUrls;
    /**
     * 点击上报地址
     */
    @Tag(5)
    private List<String> clickUrls;
    /**
     * 透传字段
     */
    @Tag(6)
    private String transparent;

    /**
     * Primitive int, so 0 is both the default and a possible real value.
     */
    @Tag(7)
    private int visibleTrack;
    /**
     * 上报链接集合
     */
    @Tag(8)
    private List<TrackingDto> trackInfos;

    /**
     * Boxed Integer, unlike the primitive fields around it, so null can mean no return code while
     * 0 stays a distinct value; unboxing a null from getRetCode into an int throws
     * NullPointerException.
     */
    @Tag(9)
    private Integer retCode;

    @Tag(10)
    private long creativeId;

    /**
     * Free-form string pairs; the bean neither creates nor copies the map, so getExt returns null
     * until setExt is called and otherwise returns the caller's own map.
     */
    @Tag(11)
    private Map<String, String> ext;

    public long getAdId() {
        return adId;
    }

    public void setAdId(long adId) {
        this.adId = adId;
    }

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

    public String getTransparent() {
        return transparent;
    }

    public void setTransparent(String transparent) {
        this.transparent = transparent;
    }

    public int getVisibleTrack() {
        return visibleTrack;
    }

    public void setVisibleTrack(int visibleTrack) {
        this.visibleTrack = visibleTrack;
    }

    public List<TrackingDto> getTrackInfos() {
        return trackInfos;
    }

    public void setTrackInfos(List<TrackingDto> trackInfos) {
        this.trackInfos = trackInfos;
    }

    public Integer getRetCode() {
        return retCode;
    }

    public void setRetCode(Integer retCode) {
        this.retCode = retCode;
    }

    public long getCreativeId() {
        return creativeId;
    }

    public void setCreativeId(long creativeId) {
        this.creativeId = creativeId;
    }

    public String getPosId() {
        return posId;
    }

    public void setPosId(String posId) {
        this.posId = posId;
    }

    public Map<String, String> getExt() {
        return ext;
    }

    public void setExt(Map<String, String> ext) {
        this.ext = ext;
    }

    /**
     * Prints every field, including the full lists and map, so the output grows with the number of
     * URLs and tracking entries.
     */
    @Override
    public String toString() {
        return "DisplayAdInfoDto{" +
                "adId=" + adId +
                ", posId='" + posId + '\'' +
                ", exposeBeginUrls=" + exposeBeginUrls +
                ", exposeEndUrls=" + exposeEndUrls +
                ", clickUrls=" + clickUrls +
                ", transparent='" + transparent + '\'' +
                ", visibleTrack=" + visibleTrack +
                ", trackInfos=" + trackInfos +
                ", retCode=" + retCode +
                ", creativeId=" + creativeId +
                ", ext=" + ext +
                '}';
    }
}
