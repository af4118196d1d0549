/*
 * Aggregates one event part, one grade part and three lists into a single Serializable,
 * protostuff-tagged object. The lists hold label items, sell point items and special labels. Each
 * part and list may be null independently, since nothing here initializes or checks them.
 * Serializing or printing this object walks into every nested AppSellPoint* object it references.
 */
package com.heytap.cdo.common.domain.dto.sell;

import io.protostuff.Tag;

import java.io.Serializable;
import java.util.List;

public class AppSellPointInfo implements Serializable
{
    private static final long serialVersionUID = -4992651033718461788L;

    @Tag(1)
    private AppSellPointEventResLoc eventResLoc;

    @Tag(2)
    private AppSellPointGradeResLoc gradeResLoc;

    /**
     * Shares its element type with specialLabels at tag 5. Only the field that holds an item tells
     * the two groups apart.
     */
    @Tag(3)
    private List<AppSellPointLabelItem> labelItems;

    /**
     * The setters store the caller's list reference and the getters return it unchanged. Adding to
     * or removing from the returned list therefore changes this object's content.
     */
    @Tag(4)
    private List<AppSellPointItem> sellPointItems;

    /**
     * A null list and an empty list are distinct states here, and callers reading it must handle
     * both.
     */
    @Tag(5)
    private List<AppSellPointLabelItem> specialLabels;

    public AppSellPointEventResLoc getEventResLoc() {
        return eventResLoc;
    }

    public void setEventResLoc(AppSellPointEventResLoc eventResLoc) {
        this.eventResLoc = eventResLoc;
    }

    public AppSellPointGradeResLoc getGradeResLoc() {
        return gradeResLoc;
    }

    public void setGradeResLoc(AppSellPointGradeResLoc gradeResLoc) {
        this.gradeResLoc = gradeResLoc;
    }

    public List<AppSellPointLabelItem> getLabelItems() {
        return labelItems;
    }

    public void setLabelItems(List<AppSellPointLabelItem> labelItems) {
        this.labelItems = labelItems;
    }

    public List<AppSellPointItem> getSellPointItems() {
        return sellPointItems;
    }

    public void setSellPointItems(List<AppSellPointItem> sellPointItems) {
        this.sellPointItems = sellPointItems;
    }

    public List<AppSellPointLabelItem> getSpecialLabels() {
        return specialLabels;
    }

    public void setSpecialLabels(List<AppSellPointLabelItem> specialLabels) {
        this.specialLabels = specialLabels;
    }

    /**
     * Concatenates the nested objects' and lists' own string forms, so the output can grow large
     * with many items.
     */
    @Override
    public String toString() {
        return "AppSellPointInfo{" +
                "eventResLoc=" + eventResLoc +
                ", gradeResLoc=" + gradeResLoc +
                ", labelItems=" + labelItems +
                ", sellPointItems=" + sellPointItems +
                ", specialLabels=" + specialLabels +
                '}';
    }
}
