/*
 * Describes a click record: the click URLs plus an int visibleTrack value and a pass-through
 * string, added to the common fields of BdCommonDto.
 */
package com.oppo.cdo.common.domain.dto.ad;

import com.oppo.cdo.common.domain.dto.constants.AdConstants;

import io.protostuff.Tag;

import java.util.List;

public class BdClickDto extends BdCommonDto {
    
    /**
     * Tags in this subclass start at 5; changing a number breaks reading data written with the old
     * one.
     */
    @Tag(5)
    private int visibleTrack;
    
    @Tag(6)
    private String transparent;
    
    @Tag(7)
    private List<String> clickUrls;
    
    /**
     * super() runs first, so this assignment overwrites whatever type the parent constructor left,
     * giving every new instance the click constant.
     */
    public BdClickDto() {
        super();
        type = AdConstants.BD_COMMON_CLICK;
    }

    public int getVisibleTrack() {
        return visibleTrack;
    }

    public void setVisibleTrack(int visibleTrack) {
        this.visibleTrack = visibleTrack;
    }

    public String getTransparent() {
        return transparent;
    }

    public void setTransparent(String transparent) {
        this.transparent = transparent;
    }

    public List<String> getClickUrls() {
        return clickUrls;
    }

    public void setClickUrls(List<String> clickUrls) {
        this.clickUrls = clickUrls;
    }

    @Override
    public String toString() {
        return "BdClickDto{" +
                "visibleTrack=" + visibleTrack +
                ", transparent='" + transparent + '\'' +
                ", clickUrls='" + clickUrls + '\'' +
                '}';
    }
}
