/*
 * Caches a BasicUserInfo per account through AccountPrefUtils, keyed by the account's ssoid when
 * it is set and by its accountName otherwise. Loading runs inside a ComputableLiveData, so the
 * lookup happens in compute() and the result arrives as LiveData. Saving stamps an expiry time on
 * the data before storing it.
 */
package com.melnoren;

import android.text.TextUtils;

import com.platform.usercenter.BaseApp;
import com.platform.usercenter.basic.core.mvvm.ComputableLiveData;
import com.platform.usercenter.tools.log.UCLogUtil;

import androidx.lifecycle.LiveData;

import o_com.heytap.usercenter.accountsdk.helper.AccountPrefUtils;
import o_com.heytap.usercenter.accountsdk.model.BasicUserInfo;
import o_com.heytap.usercenter.accountsdk.model.IpcAccountEntity;

class LocalUserInfoDataSource {

    public LiveData<BasicUserInfo> loadLocalUserInfo(IpcAccountEntity account) {
        return new ComputableLiveData<BasicUserInfo>() {

            protected BasicUserInfo loadUserInfo() {
                // A null account yields a null value, which callers treat the same as an empty
                // cache.
                if (account == null) {
                    return null;
                }
                String cacheKey = null;
                if (!TextUtils.isEmpty(account.accountName)) {
                    cacheKey = account.accountName;
                }
                // The ssoid is checked second, so it wins: with accountName "a" and ssoid "123"
                // the key is "123"; with only accountName "a" the key is "a".
                if (!TextUtils.isEmpty(account.ssoid)) {
                    cacheKey = account.ssoid;
                }
                if (TextUtils.isEmpty(cacheKey)) {
                    UCLogUtil.i("LocalUserInfoDataSourcecacheKey is null");
                    return null;
                }
                return AccountPrefUtils.getUserInfo(BaseApp.mContext, cacheKey);
            }

            @Override
            protected BasicUserInfo compute() {
                return loadUserInfo();
            }
        }.getLiveData();
    }

    public void saveLocalUserInfo(IpcAccountEntity account, BasicUserInfo data) {
        // Null data leaves whatever was cached before untouched.
        if (data == null) {
            return;
        }

        String cacheKey = null;
        if (!TextUtils.isEmpty(account.accountName)) {
            cacheKey = account.accountName;
        }
        if (!TextUtils.isEmpty(account.ssoid)) {
            cacheKey = account.ssoid;
        }
        if (TextUtils.isEmpty(cacheKey)) {
            UCLogUtil.i("LocalUserInfoDataSourcecacheKey is null");
            return;
        }
        UCLogUtil.i("LocalUserInfoDataSourcesave data success");
        // Expiry is ten minutes ahead: 10 * 60 * 1000 = 600000 ms after the save time.
        data.validTime = System.currentTimeMillis() + 10 * 60 * 1000;
        AccountPrefUtils.saveUserInfo(BaseApp.mContext, cacheKey, data);
    }
}
