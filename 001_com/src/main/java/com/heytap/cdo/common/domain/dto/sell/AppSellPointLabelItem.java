/*
 * Describes one label with a type, an id, a text, a replace status and an optional
 * AppSellPointItem. AppSellPointInfo keeps these labels in two separate lists. The class is a
 * Serializable, protostuff-tagged bean with no behaviour beyond accessors and toString.
 */
package com.heytap.cdo.common.domain.dto.sell;

import io.protostuff.Tag;

import java.io.Serializable;

public class AppSellPointLabelItem implements Serializable
{
    /**
     * A fixed UID, so Java-serialized labels stay readable while fields remain compatible.
     */
    private static final long serialVersionUID = -2876368428228536652L;

    /**
     * 标签类型
     */
    @Tag(1)
    private int type;

    /**
     * 标签Id
     */
    @Tag(2)
    private long labelId;

    /**
     * 标签文案
     */
    @Tag(3)
    private String labelDesc;

    /**
     * 替换状态
     */
    @Tag(4)
    private int replaceStatus;

    /**
     * 替换的卖点
     */
    @Tag(5)
    private AppSellPointItem sellPointItem;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getLabelId() {
        return labelId;
    }

    public void setLabelId(long labelId) {
        this.labelId = labelId;
    }

    public String getLabelDesc() {
        return labelDesc;
    }

    public void setLabelDesc(String labelDesc) {
        this.labelDesc = labelDesc;
    }

    /**
     * Defaults to 0. No other code here reads this value to decide whether sellPointItem is used.
     */
    public int getReplaceStatus() {
        return replaceStatus;
    }

    public void setReplaceStatus(int replaceStatus) {
        this.replaceStatus = replaceStatus;
    }

    /**
     * May be null. Nothing links this item to one with the same sellPointTypeId elsewhere.
     */
    public AppSellPointItem getSellPointItem() {
        return sellPointItem;
    }

    public void setSellPointItem(AppSellPointItem sellPointItem) {
        this.sellPointItem = sellPointItem;
    }

    /**
     * Embeds the nested item's full string form, or null.
     */
    @Override
    public String toString() {
        return "AppSellPointLabelItem{" +
                "type=" + type +
                ", labelId=" + labelId +
                ", labelDesc='" + labelDesc + '\'' +
                ", replaceStatus=" + replaceStatus +
                ", sellPointItem=" + sellPointItem +
                '}';
    }
}
