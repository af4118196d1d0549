package com.nearme.gamecenter.sdk.operation.home.repository;

import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.nearme.gamecenter.sdk.framework.network.DtoCallback;
import com.nearme.gamecenter.sdk.framework.network.GcSdkNetBizManager;
import com.nearme.gamecenter.sdk.operation.request.NavigationRequest;
import com.nearme.gamecenter.sdk.operation.request.TribeRequest;

/**
 * Network-backed HomeRepositoryInterface: each call sends one request for the host game through
 * the shared GcSdkNetBizManager; the answer or the failure goes to the callback.
 */
public class HomeRepository implements HomeRepositoryInterface {

    @Override
    public void requestNavigationResp(String token, DtoCallback callback) {
        NavigationRequest request = new NavigationRequest(token, ScreenUtil.getRequestParam());
        GcSdkNetBizManager.getInstance().sendDtoRequest(request, callback);
    }

    @Override
    public void requestTribeResp(String token, DtoCallback callback, int sdkVersion) {
        TribeRequest request = new TribeRequest(token, ScreenUtil.getRequestParam(), sdkVersion);
        GcSdkNetBizManager.getInstance().sendDtoRequest(request, callback);
    }
}
