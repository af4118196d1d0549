/*
 * Extends ResultDto with three award strings tagged 11 to 13, so one object carries both the
 * inherited result code and message and the award details. The two-argument constructor passes
 * code and message straight to ResultDto and leaves the award fields null. toString appends
 * super.toString() after its own fields.
 */
package com.oppo.game.sdk.domain.dto.welfare;

import com.oppo.cdo.common.domain.dto.ResultDto;

import io.protostuff.Tag;

public class CertWelfareObtainRsp extends ResultDto {

    /**
     * A new field needs a tag that no field in this class already uses, or serialized data will
     * map onto the wrong field.
     */
    @Tag(11)
    private String awardType;
    @Tag(12)
    private String awardName;
    @Tag(13)
    private String awardViewPath;

    public CertWelfareObtainRsp() {
    }

    public CertWelfareObtainRsp(String code, String message) {
        super(code, message);
    }

    @Override
    public String toString() {
        return "CertWelfareObtainRsp{" +
                "awardType='" + awardType + '\'' +
                ", awardName='" + awardName + '\'' +
                ", awardViewPath='" + awardViewPath + '\'' +
                "} " + super.toString();
    }

    public String getAwardType() {
        return awardType;
    }

    public void setAwardType(String awardType) {
        this.awardType = awardType;
    }

    public String getAwardName() {
        return awardName;
    }

    public void setAwardName(String awardName) {
        this.awardName = awardName;
    }

    public String getAwardViewPath() {
        return awardViewPath;
    }

    public void setAwardViewPath(String awardViewPath) {
        this.awardViewPath = awardViewPath;
    }
}
