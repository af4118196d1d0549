/*
 * Describes a popup tied to a media source: its type, command type, title, a welfare type and id,
 * and a list of gifts to show. Fields use protostuff tags 1 to 7, so new fields need 8 or above.
 */
package com.oppo.game.sdk.domain.dto;

import io.protostuff.Tag;

import java.util.List;

public class MediaPopUpDto {
    @Tag(value = 1)
    private String mediaSource;      //媒体类型
    /**
     * The numeric fields are boxed Integers, so each is null rather than 0 when unset and must be
     * checked before unboxing.
     */
    @Tag(value = 2)
    private Integer popupType;         //弹窗类型
    @Tag(value = 3)
    private Integer commandType;       //指令类型
    @Tag(value = 4)
    private String popupTitle;         //标题
    @Tag(value = 5)
    private Integer welfareType;       //福利类型
    /**
     * welfareId is kept as a String, unlike the numeric welfareType beside it.
     */
    @Tag(value = 6)
    private String welfareId;          //福利id
    @Tag(value = 7)
    private List<GiftDto> giftList; //礼包列表

    public String getMediaSource() {
        return mediaSource;
    }

    public void setMediaSource(String mediaSource) {
        this.mediaSource = mediaSource;
    }

    public Integer getPopupType() {
        return popupType;
    }

    public void setPopupType(Integer popupType) {
        this.popupType = popupType;
    }

    public Integer getCommandType() {
        return commandType;
    }

    public void setCommandType(Integer commandType) {
        this.commandType = commandType;
    }

    public String getPopupTitle() {
        return popupTitle;
    }

    public void setPopupTitle(String popupTitle) {
        this.popupTitle = popupTitle;
    }

    /**
     * Returns the stored list itself, not a copy, so callers can change this object's contents
     * through it.
     */
    public List<GiftDto> getGiftList() {
        return giftList;
    }

    public void setGiftList(List<GiftDto> giftList) {
        this.giftList = giftList;
    }

    public Integer getWelfareType() {
        return welfareType;
    }

    public void setWelfareType(Integer welfareType) {
        this.welfareType = welfareType;
    }

    public String getWelfareId() {
        return welfareId;
    }

    public void setWelfareId(String welfareId) {
        this.welfareId = welfareId;
    }
}
