/*
 * Carries one welfare entry as a plain protostuff message. Each field is bound to a fixed @Tag
 * number, has a matching getter and setter, and is echoed by toString for logging. No method
 * checks or converts values, so the int fields read as 0 and the references as null until they are
 * set.
 */
package com.oppo.game.sdk.domain.dto.amber;

import io.protostuff.Tag;

import java.util.Map;

/**
 * The tag numbers 1 to 16 follow declaration order. Protostuff matches fields by these numbers, so
 * changing or reusing a number breaks messages exchanged with peers that still use the old
 * numbering.
 */
public class AmberWelfareDto {

    @Tag(1)
    private int welfareId;
    /**
     * welfareId is a primitive int, so an unset id cannot be told apart from an id of 0.
     */
    @Tag(2)
    private int welfareLevelId;
    @Tag(3)
    private int welfareModelId;
    @Tag(4)
    private int welfareType;
    @Tag(5)
    private String welfareBgPic;
    @Tag(6)
    private String fontColor;
    @Tag(7)
    private String buttonBgColor;
    /**
     * welfareCurrency, welfareValue and welfareSuffix are held as text, not numbers, so any
     * arithmetic on the value needs the caller to parse it first.
     */
    @Tag(8)
    private String welfareCurrency;
    @Tag(9)
    private String welfareValue;
    @Tag(10)
    private String welfareSuffix;
    @Tag(11)
    private String welfareDesc;
    @Tag(12)
    private int welfareStatus;
    @Tag(13)
    private int sort;
    @Tag(14)
    private int cycle;
    /**
     * ext is the only collection field. It stays null unless a map is set, and the setter stores
     * the given map itself, so later changes to that map show up in this object.
     */
    @Tag(15)
    private Map<String, String> ext;
    @Tag(16)
    private int awardType;

    public int getWelfareId() {
        return welfareId;
    }

    public void setWelfareId(int welfareId) {
        this.welfareId = welfareId;
    }

    public int getWelfareLevelId() {
        return welfareLevelId;
    }

    public void setWelfareLevelId(int welfareLevelId) {
        this.welfareLevelId = welfareLevelId;
    }

    public int getWelfareModelId() {
        return welfareModelId;
    }

    public void setWelfareModelId(int welfareModelId) {
        this.welfareModelId = welfareModelId;
    }

    public int getWelfareType() {
        return welfareType;
    }

    public void setWelfareType(int welfareType) {
        this.welfareType = welfareType;
    }

    public String getWelfareBgPic() {
        return welfareBgPic;
    }

    public void setWelfareBgPic(String welfareBgPic) {
        this.welfareBgPic = welfareBgPic;
    }

    public String getFontColor() {
        return fontColor;
    }

    public void setFontColor(String fontColor) {
        this.fontColor = fontColor;
    }

    public String getButtonBgColor() {
        return buttonBgColor;
    }

    public void setButtonBgColor(String buttonBgColor) {
        this.buttonBgColor = buttonBgColor;
    }

    public String getWelfareCurrency() {
        return welfareCurrency;
    }

    public void setWelfareCurrency(String welfareCurrency) {
        this.welfareCurrency = welfareCurrency;
    }

    public String getWelfareValue() {
        return welfareValue;
    }

    public void setWelfareValue(String welfareValue) {
        this.welfareValue = welfareValue;
    }

    public String getWelfareSuffix() {
        return welfareSuffix;
    }

    public void setWelfareSuffix(String welfareSuffix) {
        this.welfareSuffix = welfareSuffix;
    }

    public String getWelfareDesc() {
        return welfareDesc;
    }

    public void setWelfareDesc(String welfareDesc) {
        this.welfareDesc = welfareDesc;
    }

    public int getWelfareStatus() {
        return welfareStatus;
    }

    public void setWelfareStatus(int welfareStatus) {
        this.welfareStatus = welfareStatus;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getCycle() {
        return cycle;
    }

    public void setCycle(int cycle) {
        this.cycle = cycle;
    }

    /**
     * Returns the same map reference that is stored, so a caller that edits it changes this DTO.
     */
    public Map<String, String> getExt() {
        return ext;
    }

    public void setExt(Map<String, String> ext) {
        this.ext = ext;
    }

    public int getAwardType() {
        return awardType;
    }

    public void setAwardType(int awardType) {
        this.awardType = awardType;
    }

    /**
     * Strings are wrapped in single quotes and numbers are not. A null string prints as null
     * inside the quotes, and ext prints through the map's own toString.
     */
    @Override
    public String toString() {
        return "AmberWelfareDto{" +
            "welfareId=" + welfareId +
            ", welfareLevelId=" + welfareLevelId +
            ", welfareModelId=" + welfareModelId +
            ", welfareType=" + welfareType +
            ", welfareBgPic='" + welfareBgPic + '\'' +
            ", fontColor='" + fontColor + '\'' +
            ", buttonBgColor='" + buttonBgColor + '\'' +
            ", welfareCurrency='" + welfareCurrency + '\'' +
            ", welfareValue='" + welfareValue + '\'' +
            ", welfareSuffix='" + welfareSuffix + '\'' +
            ", welfareDesc='" + welfareDesc + '\'' +
            ", welfareStatus=" + welfareStatus +
            ", sort=" + sort +
            ", cycle=" + cycle +
            ", ext=" + ext +
            ", awardType=" + awardType +
            '}';
    }
}
