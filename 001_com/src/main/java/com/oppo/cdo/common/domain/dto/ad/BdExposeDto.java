/*
 * Exposure record holding separate URL lists for the begin and end of an exposure, together with
 * visibleTrack and the transparent string on top of BdCommonDto's fields.
 */
package com.oppo.cdo.common.domain.dto.ad;

import com.oppo.cdo.common.domain.dto.constants.AdConstants;

import io.protostuff.Tag;

import java.util.List;

public class BdExposeDto extends BdCommonDto {

    @Tag(5)
    private int visibleTrack;

    @Tag(6)
    private String transparent;

    /**
     * The begin and end lists are independent; either stays null if its setter is never called,
     * since no default list is created.
     */
    @Tag(7)
    private List<String> exposeBeginUrls;

    @Tag(8)
    private List<String> exposeEndUrls;

    /**
     * Sets type to the exposure constant after super(), so the parent constructor cannot leave a
     * different value in place.
     */
    public BdExposeDto() {
        super();
        type = AdConstants.BD_COMMON_EXPOSE;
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

    /**
     * Unlike the other Bd classes here, this string includes the inherited type, which makes the
     * record kind visible in log output.
     */
    @Override
    public String toString() {
        return "BdExposeDto{" +
                "type=" + type +
                ", visibleTrack=" + visibleTrack +
                ", transparent='" + transparent + '\'' +
                ", exposeBeginUrls=" + exposeBeginUrls +
                ", exposeEndUrls=" + exposeEndUrls +
                '}';
    }
}
