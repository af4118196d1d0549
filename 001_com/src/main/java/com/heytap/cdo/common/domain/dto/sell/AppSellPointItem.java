/*
 * Describes one sell point: a template id, a type id, a text, an optional picture, a relate id,
 * optional award details, a status, a type string, an index and an open-ended map. It is the
 * shared leaf type that the event, label and aggregate classes all point to. Fields are tagged 1
 * to 10 for protostuff, and the class is also Java-Serializable.
 */
package com.heytap.cdo.common.domain.dto.sell;

import io.protostuff.Tag;

import java.io.Serializable;
import java.util.Map;

public class AppSellPointItem implements Serializable
{
    private static final long serialVersionUID = -3081756303162030993L;

    /**
     * Defaults to 0. Nothing here validates that a template with this id exists.
     */
    @Tag(1)
    private int templateId;

    @Tag(2)
    private int sellPointTypeId;

    /**
     * Plain text with no length or null check.
     */
    @Tag(3)
    private String desc;

    /**
     * Holds the AppSellPointPic object, whose own sellPointPic field is a String.
     */
    @Tag(4)
    private AppSellPointPic sellPointPic;

    /**
     * Kept as a String even though the other ids in this package are numeric, so it is compared as
     * text.
     */
    @Tag(5)
    private String relateId;

    /**
     * May be null when no award details apply. Printing the item then shows
     * appAwardDetailInfo=null.
     */
    @Tag(6)
    private AppAwardDetailInfo appAwardDetailInfo;

    /**
     * 状态，默认 1
     */
    @Tag(7)
    private int status = 1;

    /**
     * 卖点属性
     */
    @Tag(8)
    private String sellPointType;

    /**
     * 卖点索引
     */
    @Tag(9)
    private long itemIndex;
    /**
     * 扩展字段
     */
    @Tag(10)
    private Map<String, Object> ext;

    public int getTemplateId() {
        return templateId;
    }

    public void setTemplateId(int templateId) {
        this.templateId = templateId;
    }

    public int getSellPointTypeId() {
        return sellPointTypeId;
    }

    public void setSellPointTypeId(int sellPointTypeId) {
        this.sellPointTypeId = sellPointTypeId;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public AppSellPointPic getSellPointPic() {
        return sellPointPic;
    }

    public void setSellPointPic(AppSellPointPic sellPointPic) {
        this.sellPointPic = sellPointPic;
    }

    public String getRelateId() {
        return relateId;
    }

    public void setRelateId(String relateId) {
        this.relateId = relateId;
    }

    public AppAwardDetailInfo getAppAwardDetailInfo() {
        return appAwardDetailInfo;
    }

    public void setAppAwardDetailInfo(AppAwardDetailInfo appAwardDetailInfo) {
        this.appAwardDetailInfo = appAwardDetailInfo;
    }

    /**
     * A new instance returns 1 here until setStatus is called, because the field initializer runs
     * in the constructor.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getSellPointType() {
        return sellPointType;
    }

    public void setSellPointType(String sellPointType) {
        this.sellPointType = sellPointType;
    }

    /**
     * Values are typed Object, so Java serialization of this item throws NotSerializableException
     * if any value is not Serializable. The map is stored and returned by reference.
     */
    public Map<String, Object> getExt() {
        return ext;
    }

    public void setExt(Map<String, Object> ext) {
        this.ext = ext;
    }

    /**
     * A long, unlike the int ids above, so it can hold values beyond the int range.
     */
    public long getItemIndex() {
        return itemIndex;
    }

    public void setItemIndex(long itemIndex) {
        this.itemIndex = itemIndex;
    }

    /**
     * Prints all ten fields, including the nested picture, award and map through their own
     * toString.
     */
    @Override
    public String toString() {
        return "AppSellPointItem{" +
                "templateId=" + templateId +
                ", sellPointTypeId=" + sellPointTypeId +
                ", desc='" + desc + '\'' +
                ", sellPointPic=" + sellPointPic +
                ", relateId='" + relateId + '\'' +
                ", appAwardDetailInfo=" + appAwardDetailInfo +
                ", status=" + status +
                ", sellPointType='" + sellPointType + '\'' +
                ", itemIndex=" + itemIndex +
                ", ext=" + ext +
                '}';
    }
}
