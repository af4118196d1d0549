/*
 * Carries the data for one media pop-up as a protostuff message: its source, pop-up and command
 * types, title, a welfare type and id, and a list of GiftDto entries. It only holds values; each
 * accessor reads or writes one field, with no checks and no copying.
 */
package com.heytap.game.sdk.domain.dto;

import com.oppo.game.sdk.domain.dto.GiftDto;

import io.protostuff.Tag;

import java.util.List;

public class MediaPopUpDto {
    //媒体来源
    @Tag(1)
    private String mediaSource;
    //弹窗类型
    @Tag(2)
    private Integer popupType;
    //弹窗命令类型
    @Tag(3)
    private Integer commandType;
    //媒体标题内容
    @Tag(4)
    private String popupTitle;
    //卡券类型
    @Tag(5)
    private Integer welfareType;
    //福利id
    @Tag(6)
    private String welfareId;
    //弹窗礼包信息
    @Tag(7)
    private List<GiftDto> giftList;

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
