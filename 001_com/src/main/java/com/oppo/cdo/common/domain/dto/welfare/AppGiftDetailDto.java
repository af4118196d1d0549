/*
 * Carries an app gift's detail on top of the common gift fields inherited from BaseGiftDto: the
 * app gift itself, its titled description groups and a status.
 */
package com.oppo.cdo.common.domain.dto.welfare;

import io.protostuff.Tag;

import java.util.List;

public class AppGiftDetailDto extends BaseGiftDto {

    /**
     * Tags start at 201 so they stay clear of the 100 to 107 numbers used by the BaseGiftDto
     * fields.
     */
    @Tag(value = 201)
    private AppGiftDto appGiftDto;

    @Tag(value = 202)
    private List<AppGiftDescWrap> descWrapList;

    @Tag(value = 203)
    private int status;

    public AppGiftDto getAppGiftDto() {
        return appGiftDto;
    }

    public void setAppGiftDto(AppGiftDto appGiftDto) {
        this.appGiftDto = appGiftDto;
    }

    public List<AppGiftDescWrap> getDescWrapList() {
        return descWrapList;
    }

    public void setDescWrapList(List<AppGiftDescWrap> descWrapList) {
        this.descWrapList = descWrapList;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "AppGiftDetailDto{"
                + "appGiftDto=" + appGiftDto
                + ", descWrapList=" + descWrapList
                + ", status=" + status
                + "}";
    }
}
