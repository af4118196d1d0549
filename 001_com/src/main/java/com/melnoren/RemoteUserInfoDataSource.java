/*
 * Runs one network query for a user's basic info and exposes the response as LiveData. The request
 * is built lazily in BaseApiResponse.createCall from the given id.
 */
package com.melnoren;

import com.platform.usercenter.basic.core.mvvm.ApiResponse;
import com.platform.usercenter.basic.core.mvvm.BaseApiResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;

import androidx.lifecycle.LiveData;

import o_com.heytap.usercenter.accountsdk.http.AccountBasicParam;
import o_com.heytap.usercenter.accountsdk.http.UCServiceApi;
import o_com.heytap.usercenter.accountsdk.model.BasicUserInfo;

class RemoteUserInfoDataSource {

    private final UCServiceApi api;

    RemoteUserInfoDataSource(UCServiceApi api) {
        this.api = api;
    }

    /**
     * In this document, UserInfoRepository passes the account's authToken as userId, not the ssoid
     * or accountName used as the local cache key.
     */
    public LiveData<CoreResponse<BasicUserInfo>> fetchUserInfo(String userId) {
        return new BaseApiResponse<BasicUserInfo>() {
            @Override
            protected LiveData<ApiResponse<CoreResponse<BasicUserInfo>>> createCall() {
                AccountBasicParam basicParam = new AccountBasicParam(userId);
                return api.queryUserBasicInfo(basicParam);
            }
        }.asLiveData();
    }

}
