/*
 * Stand-in for the sign-in service's server access (outside code). The real one calls the
 * account server; here the basic-info query is answered from the stand-in account book
 * (AccountAgent): a token that is the signed-in account's gets that account's basic info, any
 * other token gets the "token invalid" answer with no data.
 */
package o_com.heytap.usercenter.accountsdk.http;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.platform.usercenter.BaseApp;
import com.platform.usercenter.basic.core.mvvm.ApiResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;

import o_com.heytap.usercenter.accountsdk.AccountAgent;
import o_com.heytap.usercenter.accountsdk.model.AccountEntity;
import o_com.heytap.usercenter.accountsdk.model.BasicUserInfo;

public final class UCProviderRepository {
    /** Business code of a token the account book does not know. */
    public static final int CODE_TOKEN_INVALID = 3031;

    private UCProviderRepository() {
    }

    public static <T> T provideAccountService(Class<T> service) {
        if (service == UCServiceApi.class) {
            return service.cast(new LocalAccountService());
        }
        throw new IllegalArgumentException("no stand-in for " + service.getName());
    }

    private static final class LocalAccountService implements UCServiceApi {
        @Override
        public LiveData<ApiResponse<CoreResponse<BasicUserInfo>>> queryUserBasicInfo(AccountBasicParam param) {
            CoreResponse<BasicUserInfo> response = new CoreResponse<>();
            AccountEntity entity = AccountAgent.getAccountEntity(BaseApp.mContext, "");
            if (entity != null && param != null && param.userToken != null && param.userToken.equals(entity.authToken)) {
                BasicUserInfo info = new BasicUserInfo();
                info.ssoid = entity.ssoid;
                info.userName = entity.accountName;
                info.accountName = entity.showUserName;
                info.avatarUrl = entity.avatar;
                info.country = AccountAgent.reqAccountCountry(BaseApp.mContext);
                response.code = 0;
                response.message = "success";
                response.data = info;
            } else {
                response.code = CODE_TOKEN_INVALID;
                response.message = "token invalid";
            }
            return new MutableLiveData<>(new ApiResponse<>(200, response, null));
        }
    }
}
