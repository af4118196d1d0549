/*
 * Sign-in points welfare result on top of ResultDto: sign days, points added, a status flag, an
 * activity id, a name and a description.
 */
package com.oppo.game.sdk.domain.dto.welfare;

import com.oppo.cdo.common.domain.dto.ResultDto;
import io.protostuff.Tag;

public class SigninPointWelfareDto extends ResultDto {
    /**
     * signDays, addPoints and status are boxed types, so each can be null when the server omits
     * it. Unboxing such a null, as in int d = getSignDays(), throws NullPointerException. actId is
     * a primitive and reads 0 instead.
     */
    @Tag(11)
    private Integer signDays;
    @Tag(12)
    private Integer addPoints;
    @Tag(13)
    private Boolean status;
    @Tag(14)
    private int actId;
    @Tag(15)
    private String name;
    @Tag(16)
    private String description;

    public Integer getSignDays() {
        return signDays;
    }

    public void setSignDays(Integer signDays) {
        this.signDays = signDays;
    }

    public Integer getAddPoints() {
        return addPoints;
    }

    public void setAddPoints(Integer addPoints) {
        this.addPoints = addPoints;
    }

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public int getActId() {
        return actId;
    }

    public void setActId(int actId) {
        this.actId = actId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
