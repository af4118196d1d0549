/*
 * Download counterpart of the click record: the same visibleTrack and transparent fields, with
 * download URLs under tag 7 in place of click URLs.
 */
package com.oppo.cdo.common.domain.dto.ad;

import com.oppo.cdo.common.domain.dto.constants.AdConstants;

import io.protostuff.Tag;

import java.util.List;

public class BdDownLoadDto extends BdCommonDto {
    
    @Tag(5)
    private int visibleTrack;
    
    @Tag(6)
    private String transparent;
    
    @Tag(7)
    private List<String> downLoadUrls;
    
    /**
     * Assigned after super() so each new instance carries the download type constant whatever the
     * parent constructor set.
     */
    public BdDownLoadDto() {
        super();
        type = AdConstants.BD_COMMON_DOWNLOAD;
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

    public List<String> getDownLoadUrls() {
        return downLoadUrls;
    }

    public void setDownLoadUrls(List<String> downLoadUrls) {
        this.downLoadUrls = downLoadUrls;
    }

    /**
     * Prints only this class's three fields; type and any other inherited fields do not appear.
     */
    @Override
    public String toString() {
        return "BdDownLoadDto{" +
                "visibleTrack=" + visibleTrack +
                ", transparent='" + transparent + '\'' +
                ", downLoadUrls=" + downLoadUrls +
                '}';
    }
}
