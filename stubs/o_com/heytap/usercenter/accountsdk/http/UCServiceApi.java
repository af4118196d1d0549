/*
 * Stand-in for the sign-in service's server interface (outside code).
 */
package o_com.heytap.usercenter.accountsdk.http;

import androidx.lifecycle.LiveData;

import com.platform.usercenter.basic.core.mvvm.ApiResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;

import o_com.heytap.usercenter.accountsdk.model.BasicUserInfo;

public interface UCServiceApi {
    LiveData<ApiResponse<CoreResponse<BasicUserInfo>>> queryUserBasicInfo(AccountBasicParam param);
}
