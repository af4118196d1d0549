package com.nearme.gamecenter.sdk.framework.data;

import com.oppo.game.sdk.domain.dto.SdkSwitchDto;

/**
 * One game's auto-show state: the switches the server sent and whether the channel upload succeeded.
 */
public class AutoShowBean {
    private SdkSwitchDto sdkSwitchDto;
    private boolean channelUploadResult;
    /** Whether the auto-show queue has reached its end step (read by the overlay-permission report). */
    private boolean overlayPermission;

    public SdkSwitchDto getSdkSwitchDto() {
        return sdkSwitchDto;
    }

    public void setSdkSwitchDto(SdkSwitchDto sdkSwitchDto) {
        this.sdkSwitchDto = sdkSwitchDto;
    }

    public boolean getChannelUploadResult() {
        return channelUploadResult;
    }

    public void setChannelUploadResult(boolean channelUploadResult) {
        this.channelUploadResult = channelUploadResult;
    }

    public boolean isOverlayPermission() {
        return overlayPermission;
    }

    public void setOverlayPermission(boolean overlayPermission) {
        this.overlayPermission = overlayPermission;
    }
}
