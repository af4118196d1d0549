/*
 * Collects every popup a client may receive in one response on top of a ResultDto result, each
 * kind in its own protostuff slot tagged 11 to 18. Three getters, for the sdk activity group, the
 * welfare group and the misc list, create and store an empty holder on first call, so callers can
 * fill nested parts through the getter without a null check. The single PopupDto getters do not do
 * this and return null until set.
 */
package com.oppo.game.sdk.domain.dto.popup;

import com.oppo.cdo.common.domain.dto.ResultDto;

import io.protostuff.Tag;

import java.util.ArrayList;
import java.util.List;

/**
 * 返回给client的弹窗数据
 */
public class PriorityPopupDto extends ResultDto {

    @Tag(11)
    private WelfarePopupDto welfarePopup;

    @Tag(12)
    private PopupDto amberBirthdayPopup;

    @Tag(13)
    private PopupDto amberUpgradePopup;

    @Tag(14)
    private SdkActivityPopupDto sdkActivityPopupDto;

    @Tag(15)
    private PopupDto operationPopup;

    @Tag(16)
    private PopupDto bizarrePopup;

    /**
     * 助手召回弹窗
     */
    @Tag(17)
    private PopupDto helperRecallPopup;


    @Tag(18)
    private List<PopupDto> miscPopup;

    public PriorityPopupDto() {
    }

    public PriorityPopupDto(String code, String msg) {
        super(code, msg);
    }


    public PopupDto getAmberBirthdayPopup() {
        return amberBirthdayPopup;
    }

    public void setAmberBirthdayPopup(PopupDto amberBirthdayPopup) {
        this.amberBirthdayPopup = amberBirthdayPopup;
    }

    public PopupDto getAmberUpgradePopup() {
        return amberUpgradePopup;
    }

    public void setAmberUpgradePopup(PopupDto amberUpgradePopup) {
        this.amberUpgradePopup = amberUpgradePopup;
    }

    /**
     * Calling this getter even once leaves a non-null, empty SdkActivityPopupDto stored in the
     * field, and it then stays part of the object when serialised.
     */
    public SdkActivityPopupDto getSdkActivityPopupDto() {
        if (sdkActivityPopupDto == null) {
            sdkActivityPopupDto = new SdkActivityPopupDto();
        }
        return sdkActivityPopupDto;
    }

    /**
     * Setting null clears the group, but the next get creates a new empty one.
     */
    public void setSdkActivityPopupDto(SdkActivityPopupDto sdkActivityPopupDto) {
        this.sdkActivityPopupDto = sdkActivityPopupDto;
    }

    public PopupDto getOperationPopup() {
        return operationPopup;
    }

    public void setOperationPopup(PopupDto operationPopup) {
        this.operationPopup = operationPopup;
    }

    public PopupDto getBizarrePopup() {
        return bizarrePopup;
    }

    public void setBizarrePopup(PopupDto bizarrePopup) {
        this.bizarrePopup = bizarrePopup;
    }

    public PopupDto getHelperRecallPopup() {
        return helperRecallPopup;
    }

    public void setHelperRecallPopup(PopupDto helperRecallPopup) {
        this.helperRecallPopup = helperRecallPopup;
    }

    public WelfarePopupDto getWelfarePopup() {
        if (welfarePopup == null) {
            welfarePopup = new WelfarePopupDto();
        }
        return welfarePopup;
    }

    public void setWelfarePopup(WelfarePopupDto welfarePopup) {
        this.welfarePopup = welfarePopup;
    }

    /**
     * Callers may add popups straight to the returned list, since it is the stored field itself.
     */
    public List<PopupDto> getMiscPopup() {
        if (miscPopup == null) {
            miscPopup = new ArrayList<>();
        }
        return miscPopup;
    }

    public void setMiscPopup(List<PopupDto> miscPopup) {
        this.miscPopup = miscPopup;
    }


}
