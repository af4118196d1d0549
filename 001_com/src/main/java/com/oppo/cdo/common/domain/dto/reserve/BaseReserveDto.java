/*
 * Reservation fields shared by ReserveNoticeDto and ResourceReserveDto. Both extend this class and
 * number their own fields from 101 upward, so they do not reuse tags 1 to 7. The ext map is a
 * free-form string store. putExt fills it lazily, and ReserveNoticeDto keeps its calendar values
 * in it as decimal text.
 */
package com.oppo.cdo.common.domain.dto.reserve;

import io.protostuff.Tag;

import java.util.HashMap;
import java.util.Map;

public class BaseReserveDto {
    @Tag(1)
    private long reserveId;
    @Tag(2)
    private String trackId;
    @Tag(3)
    private String trackContent;
    @Tag(4)
    private int reserveCount;
    @Tag(5)
    private Map<String, String> ext;
    @Tag(6)
    private Map<String, String> stat;
    /**
     * This field is boxed, so it can be null, unlike reserveCount, which defaults to 0.
     */
    @Tag(7)
    private Integer reserveType;

    public long getReserveId() {
        return reserveId;
    }

    public void setReserveId(long reserveId) {
        this.reserveId = reserveId;
    }

    public String getTrackId() {
        return trackId;
    }

    public void setTrackId(String trackId) {
        this.trackId = trackId;
    }

    public String getTrackContent() {
        return trackContent;
    }

    public void setTrackContent(String trackContent) {
        this.trackContent = trackContent;
    }

    public int getReserveCount() {
        return reserveCount;
    }

    public void setReserveCount(int reserveCount) {
        this.reserveCount = reserveCount;
    }

    public Map<String, String> getExt() {
        return ext;
    }

    public void setExt(Map<String, String> ext) {
        this.ext = ext;
    }

    public Map<String, String> getStat(){
        return stat;
    }

    public void setStat(Map<String, String> stat){
        this.stat = stat;
    }

    public Integer getReserveType() {
        return reserveType;
    }

    public void setReserveType(Integer reserveType) {
        this.reserveType = reserveType;
    }

    /**
     * Creates the map on the first call even if the key is then rejected. A null or empty key is
     * dropped silently, a repeated key overwrites the earlier value, and a null value is stored.
     * Example: putExt("", "x") on a fresh object leaves ext as an empty map.
     */
    public void putExt(String key, String value) {
        if (ext == null) {
            ext = new HashMap<>();
        }
        if(key != null && !key.isEmpty()){
            ext.put(key,value);
        }
    }

    @Override
    public String toString() {
        return "BaseReserveDto{"+
                "reserveId="+reserveId+
                ", trackId='"+trackId+'\''+
                ", trackContent='"+trackContent+'\''+
                ", reserveCount="+reserveCount+
                ", ext="+ext+
                ", stat="+stat+
                ", reserveType="+reserveType+
                '}';
    }
}
