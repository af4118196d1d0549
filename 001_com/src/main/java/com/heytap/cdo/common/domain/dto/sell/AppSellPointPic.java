/*
 * Describes a picture with an int type, a String value, and a width and height. AppSellPointItem
 * holds it at its tag 4. It is a Serializable, protostuff-tagged bean with no logic beyond
 * accessors and toString.
 */
package com.heytap.cdo.common.domain.dto.sell;

import io.protostuff.Tag;

import java.io.Serializable;

public class AppSellPointPic implements Serializable
{
    private static final long serialVersionUID = 5865538978851722877L;

    @Tag(1)
    private int picType;

    /**
     * A String, while AppSellPointItem's field of the same name holds this whole object.
     */
    @Tag(2)
    private String sellPointPic;

    /**
     * The width and height are plain ints that default to 0. Nothing checks for negative values or
     * keeps them in step with the picture.
     */
    @Tag(3)
    private int sellPointPicWidth;

    @Tag(4)
    private int sellPointPicHeight;

    public int getPicType() {
        return picType;
    }

    public void setPicType(int picType) {
        this.picType = picType;
    }

    public String getSellPointPic() {
        return sellPointPic;
    }

    public void setSellPointPic(String sellPointPic) {
        this.sellPointPic = sellPointPic;
    }

    public int getSellPointPicWidth() {
        return sellPointPicWidth;
    }

    public void setSellPointPicWidth(int sellPointPicWidth) {
        this.sellPointPicWidth = sellPointPicWidth;
    }

    public int getSellPointPicHeight() {
        return sellPointPicHeight;
    }

    public void setSellPointPicHeight(int sellPointPicHeight) {
        this.sellPointPicHeight = sellPointPicHeight;
    }

    /**
     * Quotes only the picture string, and the three ints print unquoted.
     */
    @Override
    public String toString() {
        return "AppSellPointPic{" +
                "picType=" + picType +
                ", sellPointPic='" + sellPointPic + '\'' +
                ", sellPointPicWidth=" + sellPointPicWidth +
                ", sellPointPicHeight=" + sellPointPicHeight +
                '}';
    }
}
