/*
 * Describes the high-priority popup call, optionally narrowed to one popup type. Both constructors
 * store the token and package name, then probe the device for the assistant package and record its
 * version code, or -1 when it is absent. The request reports HIGH_PRIORITY_POPUP as its URL and
 * HighPriorityPopupDto as its result type.
 */
package com.nearme.gamecenter.sdk.operation.home.dialog.request;

import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.framework.network.ApiUrls;
import com.nearme.gamecenter.sdk.framework.network.request.NetWorkRequest;
import com.nearme.gamecenter.sdk.framework.utils.SdkUtil;
import com.oppo.game.sdk.domain.dto.popup.HighPriorityPopupDto;

/**
 * 优先级弹窗的统一接口 不同优先级以type做区分
 */
public class HighPriorityPopupRequest extends NetWorkRequest {

    public static String ASSISTANT_PACKAGE = "com.oplus.games";
    private String token;
    private String pkgName;
    private String popType;

    /**
     * Values accepted as popType by the three-argument constructor, as its documentation lists.
     */
    public static int TPYE_UP_LV = 2;
    public static int TPYE_BIRTHDAY = 1;
    /**
     * Installed version code of ASSISTANT_PACKAGE, or -1 when it is not installed; set once per
     * request object at construction.
     */
    private int assistantVersionCode;

    /**
     * 不指定弹窗类型
     */
    public HighPriorityPopupRequest(String token, String pkgName) {
        this.token = token;
        this.pkgName = pkgName;
        checkAssistantVersion();
    }

    /**
     * @param popType 指定查询某一种类型的弹窗，如 TPYE_UP_LV、TPYE_BIRTHDAY
     */
    public HighPriorityPopupRequest(String token, String pkgName, int popType) {
        this.token = token;
        this.pkgName = pkgName;
        // Stored as a String, so TPYE_BIRTHDAY (1) becomes "1". The two-argument constructor
        // leaves it null.
        this.popType = String.valueOf(popType);
        checkAssistantVersion();
    }

    /**
     * Runs in both constructors, so each request reflects whether the assistant package is
     * installed at the moment it is built.
     */
    private void checkAssistantVersion() {
        boolean isInstalled =  SdkUtil.isAppInstalled(SdkUtil.getApplicationContext(), HighPriorityPopupRequest.ASSISTANT_PACKAGE);

        if (isInstalled){
            assistantVersionCode = SdkUtil.getPackageVersionCode(SdkUtil.getApplicationContext(), HighPriorityPopupRequest.ASSISTANT_PACKAGE);
        }else{
            assistantVersionCode = -1;
        }
    }


    @Override public String getUrl() {
        GameLogger.logDebug("HighPriorityPopup",
                "highPriority request url: " + ApiUrls.HIGH_PRIORITY_POPUP);
        return ApiUrls.HIGH_PRIORITY_POPUP;
    }

    @Override public Class<?> getResultDtoClass() {
        return HighPriorityPopupDto.class;
    }
}
