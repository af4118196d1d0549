/*
 * Playback record that, in place of plain URL strings, carries a list of TrackingDto entries
 * alongside visibleTrack and the transparent string.
 */
package com.oppo.cdo.common.domain.dto.ad;

import com.oppo.cdo.common.domain.dto.constants.AdConstants;

import io.protostuff.Tag;

import java.util.List;

public class BdPlayDto extends BdCommonDto {

    @Tag(5)
    private int visibleTrack;

    @Tag(6)
    private String transparent;

    /**
     * Elements are TrackingDto objects, so their own fields are serialized nested inside tag 7
     * rather than as flat strings.
     */
    @Tag(7)
    private List<TrackingDto> trackInfos;

    /**
     * Fixes type to the play constant after super() has run.
     */
    public BdPlayDto() {
        super();
        type = AdConstants.BD_COMMON_PLAY;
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

    public List<TrackingDto> getTrackInfos() {
        return trackInfos;
    }

    public void setTrackInfos(List<TrackingDto> trackInfos) {
        this.trackInfos = trackInfos;
    }

    @Override
    public String toString() {
        return "BdPlayDto{" +
                "visibleTrack=" + visibleTrack +
                ", transparent='" + transparent + '\'' +
                ", trackInfos='" + trackInfos + '\'' +
                '}';
    }
}
