package com.nearme.gamecenter.sdk.operation.home.repository;

import com.nearme.gamecenter.sdk.framework.network.DtoCallback;

/**
 * Data of the welfare home itself: the navigation tabs and the community (tribe) page.
 */
public interface HomeRepositoryInterface {

    void requestNavigationResp(String token, DtoCallback callback);

    void requestTribeResp(String token, DtoCallback callback, int sdkVersion);
}
