/*
 * Exposure event record extending TransAdInfoEventDto with separate begin and end URL lists under
 * tags 101 and 102.
 */
package com.oppo.cdo.common.domain.dto.ad;

import com.oppo.cdo.common.domain.dto.constants.TransAdInfoConstants;

import io.protostuff.Tag;

import java.util.List;

public class TransAdExposeInfoDto extends TransAdInfoEventDto {

    @Tag(101)
    private List<String> exposeBeginUrls;

    @Tag(102)
    private List<String> exposeEndUrls;

    /**
     * super() runs before type is set, so the exposure constant always replaces any value left by
     * the parent constructor.
     */
    public TransAdExposeInfoDto() {
        super();
        type = TransAdInfoConstants.TRANS_ADINFO_EXPOSE;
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
     * Shows only the two URL lists; type and the other inherited fields are left out of the
     * output.
     */
    @Override
    public String toString() {
        return "TransAdExposeInfoDto{" +
                "exposeBeginUrls=" + exposeBeginUrls +
                ", exposeEndUrls=" + exposeEndUrls +
                '}';
    }
}
