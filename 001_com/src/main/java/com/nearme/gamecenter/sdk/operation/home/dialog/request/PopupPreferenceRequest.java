/*
 * Builds the request that records a user's do-not-disturb choice for a popup. The popup is
 * identified by popType and popId, and noMoreSamePicDialog marks whether popups with the same
 * picture should stop appearing. It targets ApiUrls.POPUP_PREFERENCE and expects a generic
 * ResultDto in reply.
 */
package com.nearme.gamecenter.sdk.operation.home.dialog.request;

import com.nearme.gamecenter.sdk.framework.network.ApiUrls;
import com.nearme.gamecenter.sdk.framework.network.request.NetWorkRequest;
import com.oppo.cdo.common.domain.dto.ResultDto;

/**
 * 弹窗记录用户设置免打扰的请求
 */
public class PopupPreferenceRequest extends NetWorkRequest {

    private String pkgName;
    private String token;

    private int popType;
    private String popId;
    private boolean noMoreSamePicDialog;

    /**
     * @param token 登录用户的 token
     * @param pkgName 当前宿主的包名
     * @param popType 弹窗类型
     * @param popId 弹窗id
     * @param noMoreSamePicDialog 是否不再弹出相同图片的弹窗
     */
    public PopupPreferenceRequest(String token, String pkgName, int popType, String popId,
            boolean noMoreSamePicDialog) {
        this.token = token;
        this.pkgName = pkgName;
        this.popType = popType;
        this.popId = popId;
        this.noMoreSamePicDialog = noMoreSamePicDialog;
    }

    @Override public String getUrl() {
        return ApiUrls.POPUP_PREFERENCE;
    }

    @Override public Class<?> getResultDtoClass() {
        return ResultDto.class;
    }
}
