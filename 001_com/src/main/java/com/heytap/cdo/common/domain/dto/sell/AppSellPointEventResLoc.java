/*
 * Groups an event code, a sell point type id and a description with one nested AppSellPointItem.
 * It can be serialized through Java serialization or through protostuff tags. AppSellPointInfo
 * holds it at its tag 1, so this object and its nested item are encoded inside that larger graph.
 */
package com.heytap.cdo.common.domain.dto.sell;

import io.protostuff.Tag;

import java.io.Serializable;

public class AppSellPointEventResLoc implements Serializable
{
    private static final long serialVersionUID = 4882380749487750375L;

    @Tag(1)
    private int eventCode;
    @Tag(2)
    private int sellPointTypeId;
    @Tag(3)
    private String eventDesc;
    /**
     * May be null. The reference is stored as given, so changes made through the caller's object
     * remain visible here.
     */
    @Tag(4)
    private AppSellPointItem sellPointItem;

    public int getEventCode() {
        return eventCode;
    }

    public void setEventCode(int eventCode) {
        this.eventCode = eventCode;
    }

    public int getSellPointTypeId() {
        return sellPointTypeId;
    }

    public void setSellPointTypeId(int sellPointTypeId) {
        this.sellPointTypeId = sellPointTypeId;
    }

    public String getEventDesc() {
        return eventDesc;
    }

    public void setEventDesc(String eventDesc) {
        this.eventDesc = eventDesc;
    }

    public AppSellPointItem getSellPointItem() {
        return sellPointItem;
    }

    public void setSellPointItem(AppSellPointItem sellPointItem) {
        this.sellPointItem = sellPointItem;
    }

    /**
     * Calls the nested item's toString, so the output embeds that item's full field list, or null.
     */
    @Override
    public String toString() {
        return "AppSellPointEventResLoc{" +
                "eventCode=" + eventCode +
                ", sellPointTypeId=" + sellPointTypeId +
                ", eventDesc='" + eventDesc + '\'' +
                ", sellPointItem=" + sellPointItem +
                '}';
    }
}
