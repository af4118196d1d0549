/*
 * Download event record extending TransAdInfoEventDto with one list of download URLs.
 */
package com.oppo.cdo.common.domain.dto.ad;

import com.oppo.cdo.common.domain.dto.constants.TransAdInfoConstants;

import io.protostuff.Tag;

import java.util.List;

public class TransAdDownloadInfoDto extends TransAdInfoEventDto {

    /**
     * Fields in this subclass are numbered from 101 upward; new fields need tags not yet used so
     * stored data still maps to the right field.
     */
    @Tag(101)
    private List<String> downLoadUrls;

    public TransAdDownloadInfoDto() {
        super();
        type = TransAdInfoConstants.TRANS_ADINFO_DOWNLOAD;
    }

    public List<String> getDownLoadUrls() {
        return downLoadUrls;
    }

    public void setDownLoadUrls(List<String> downLoadUrls) {
        this.downLoadUrls = downLoadUrls;
    }

    @Override
    public String toString() {
        return "TransAdDownloadInfoDto{" +
                "downLoadUrls=" + downLoadUrls +
                '}';
    }
}
