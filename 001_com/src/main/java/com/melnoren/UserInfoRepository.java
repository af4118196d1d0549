/*
 * Lazily created singleton that joins the local cache and the remote query into one
 * NetworkBoundResource per request. The flow is: load the cached info, decide with shouldFetch,
 * and either report the cache or query the network by authToken. A successful result is saved
 * under the ssoid or accountName key and then reloaded from the cache. The resulting LiveData is
 * wrapped in BaseNetworkBound and passed through ProtocolHelper under the name "queryUserInfo".
 */
package com.melnoren;

import android.text.TextUtils;
import android.util.Log;

import com.platform.usercenter.basic.core.mvvm.BaseNetworkBound;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.basic.core.mvvm.ProtocolHelper;
import com.platform.usercenter.basic.core.mvvm.Resource;

import androidx.lifecycle.LiveData;

import o_com.heytap.usercenter.accountsdk.http.UCProviderRepository;
import o_com.heytap.usercenter.accountsdk.http.UCServiceApi;
import o_com.heytap.usercenter.accountsdk.model.BasicUserInfo;
import o_com.heytap.usercenter.accountsdk.model.IpcAccountEntity;

/**
 * UserInfoRepository
 */
public class UserInfoRepository {
    private static UserInfoRepository instance;

    private final LocalUserInfoDataSource localDataSource;
    private final RemoteUserInfoDataSource remoteDataSource;
    private final ProtocolHelper helper;


    private UserInfoRepository(LocalUserInfoDataSource localDataSource, RemoteUserInfoDataSource remoteDataSource) {
        this.localDataSource = localDataSource;
        this.remoteDataSource = remoteDataSource;
        helper = new ProtocolHelper();
    }

    /**
     * The first call builds the instance with a new local source and a remote source backed by the
     * account service API. Later calls return that same instance.
     */
    public static UserInfoRepository getInstance() {
        if (instance == null) {
            instance = new UserInfoRepository(
                    new LocalUserInfoDataSource(),
                    new RemoteUserInfoDataSource(UCProviderRepository.provideAccountService(UCServiceApi.class))
            );
        }
        return instance;
    }


    /**
     * foreground changes shouldFetch. In the background, cached data for a different ssoid forces
     * a fetch. In the foreground, expired cached data forces a fetch.
     */
    public LiveData<Resource<BasicUserInfo>> getUserInfo(final boolean foreground, IpcAccountEntity account) {
        LiveData<Resource<BasicUserInfo>> resource = new BaseNetworkBound<>(new NetworkBoundResource<BasicUserInfo, BasicUserInfo>() {

            @Override
            protected LiveData<BasicUserInfo> loadFromDb() {
                return localDataSource.loadLocalUserInfo(account);
            }

            @Override
            protected boolean shouldFetch(BasicUserInfo data) {
                Log.i("userCenterIpc", "UserInfoRepository" + "shouldFetch start " + "foreground = " + foreground);
                if (data == null) {
                    //data from local cache is null,so fetch data from network
                    Log.i("userCenterIpc", "UserInfoRepository" + "shouldFetch end basicUserinfo == null ");
                    return true;
                }
                // The ssoid comparison only runs in the background and only when both ssoids are
                // non-empty. If either is empty, this check is skipped.
                if (!foreground && !TextUtils.isEmpty(data.ssoid) && !TextUtils.isEmpty(account.ssoid)) {
                    if (!TextUtils.equals(data.ssoid, account.ssoid)) {
                        //cached data belongs to another account
                        return true;
                    }
                }

                // The fields are cross-mapped: cached userName is compared with accountName,
                // cached accountName with showUserName, and avatarUrl with avatar. The
                // non-short-circuit & evaluates all three comparisons.
                boolean fieldEqual = TextUtils.equals(data.userName, account.accountName) & TextUtils.equals(data.accountName, account.showUserName) & TextUtils.equals(data.avatarUrl, account.avatar);
                if (!fieldEqual) {
                    //fetch again if one field differs from the local account
                    Log.i("userCenterIpc", "UserInfoRepository" + "shouldFetch end fieldEqual not equal"
                            + " userNameEquals = " + TextUtils.equals(data.userName, account.accountName) + ", accountNameEquals = " + TextUtils.equals(data.accountName, account.showUserName)
                            + ", avatarUrlEquals = " + TextUtils.equals(data.avatarUrl, account.avatar));
                    return true;
                }
                // Example: data saved at time T gets validTime T+600000. A foreground call at T+11
                // minutes sees validTime < now and fetches. A background call never fetches on age
                // alone.
                boolean startup = foreground && data.validTime < System.currentTimeMillis();
                Log.i("userCenterIpc", "UserInfoRepository" + "shouldFetch end fetch = " + startup);
                return startup;
            }

            @Override
            protected void saveCallResult(BasicUserInfo data) {
                localDataSource.saveLocalUserInfo(account,data);
            }

            @Override
            protected String getCacheKey() {
                // This key becomes the id sent by the remote query. It is not the key that
                // saveLocalUserInfo uses.
                return account.authToken;
            }

            @Override
            protected LiveData<CoreResponse<BasicUserInfo>> createCall(String s) {
                return remoteDataSource.fetchUserInfo(s);
            }
        }).asLiveData();

        // The caller receives what ProtocolHelper returns for this resource, not the resource
        // directly.
        return helper.runIfNotRunning("queryUserInfo", resource);
    }
}
