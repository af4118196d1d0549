/*
 * Request body serialized through protostuff tags that names the app ids whose booking state is
 * checked online, along with an image-size value and a resource-type filter.
 */
package com.oppo.cdo.common.domain.dto.req;

import io.protostuff.Tag;

import java.util.List;

/**
 * 开放云端校验预定信息接口
 **/
public class BookedOnlineCheckReq {

    /**
     * 资源id
     */
    @Tag(1)
    private List<Long> appIds;

    /**
     * 图片尺寸专用
     */
    @Tag(2)
    private int image;

    /**
     * 0所有类型都查询 其余具体值则查这种类型的资源
     */
    @Tag(3)
    private int checkoutType;

    /**
     * Returns the stored list itself, which is null when it was never set.
     */
    public List<Long> getAppIds() {
        return appIds;
    }

    public void setAppIds(List<Long> appIds) {
        this.appIds = appIds;
    }

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public int getCheckoutType() {
        return checkoutType;
    }

    public void setCheckoutType(int checkoutType) {
        this.checkoutType = checkoutType;
    }
}
