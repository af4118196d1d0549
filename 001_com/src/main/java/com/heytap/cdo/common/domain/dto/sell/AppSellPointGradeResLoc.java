/*
 * Holds two description strings and an int type for the grade part of AppSellPointInfo (its tag
 * 2), as a Serializable, protostuff-tagged bean with no logic beyond accessors and toString.
 */
package com.heytap.cdo.common.domain.dto.sell;

import io.protostuff.Tag;

import java.io.Serializable;

public class AppSellPointGradeResLoc implements Serializable
{
    private static final long serialVersionUID = 7293346193240602642L;

    @Tag(1)
    private String appGradeDesc;

    @Tag(2)
    private String eventTimeDesc;

    /**
     * Defaults to 0 until set. No range is checked, so any int is accepted.
     */
    @Tag(3)
    private int type;

    public String getAppGradeDesc() {
        return appGradeDesc;
    }

    public void setAppGradeDesc(String appGradeDesc) {
        this.appGradeDesc = appGradeDesc;
    }

    public String getEventTimeDesc() {
        return eventTimeDesc;
    }

    public void setEventTimeDesc(String eventTimeDesc) {
        this.eventTimeDesc = eventTimeDesc;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Prints the two strings in single quotes, and nulls as 'null'.
     */
    @Override
    public String toString() {
        return "AppSellPointGradeResLoc{" +
                "appGradeDesc='" + appGradeDesc + '\'' +
                ", eventTimeDesc='" + eventTimeDesc + '\'' +
                ", type=" + type +
                '}';
    }
}
