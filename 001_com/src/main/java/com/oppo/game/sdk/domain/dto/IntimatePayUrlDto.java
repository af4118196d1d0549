/*
 * Extends ResultDto with a url, a long expireTime, an int price and a productName, at protostuff
 * tags 11 to 14.
 */
package com.oppo.game.sdk.domain.dto;

import com.oppo.cdo.common.domain.dto.ResultDto;
import io.protostuff.Tag;

public class IntimatePayUrlDto extends ResultDto {
    @Tag(11)
    private String url;
    /**
     * Stored as a raw long; this class neither checks nor converts it.
     */
    @Tag(12)
    private long expireTime;
    /**
     * An int, so it holds no fraction; this class applies no unit to it.
     */
    @Tag(13)
    private int price;
    @Tag(14)
    private String productName;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }
}
