/*
 * Stand-in for the sign-in service's agent contract (outside code): what an account provider
 * plugged into AccountAgent answers.
 */
package o_com.heytap.usercenter.accountsdk;

import android.content.Context;
import android.os.Handler;

import com.nearme.aidl.UserEntity;
import com.platform.usercenter.tools.env.IEnvConstant;

import o_com.heytap.service.accountsdk.IStatistics;
import o_com.heytap.usercenter.accountsdk.http.AccountNameTask;
import o_com.heytap.usercenter.accountsdk.model.AccountEntity;
import o_com.heytap.usercenter.accountsdk.model.SignInAccount;

public interface AccountAgentInterface {
    AccountEntity getAccountEntity(Context context, String traceId);

    String getAccountName(Context context, String traceId);

    AccountResult getAccountResult(Context context, String traceId);

    void getSignInAccount(Context context, String traceId, AccountNameTask.onReqAccountCallback<SignInAccount> callback);

    String getToken(Context context, String traceId);

    String getUserName(Context context, String traceId);

    boolean hasUserCenterApp(Context context);

    void init(Context context, IStatistics statistics, IEnvConstant envConstant);

    boolean isLogin(Context context, String traceId);

    boolean isSupportAccountCountry(Context context);

    boolean isVersionUpV320(Context context);

    String reqAccountCountry(Context context);

    void reqLogout(Context context, String traceId);

    void reqReSignin(Context context, Handler handler, String traceId);

    void reqSignInAccount(Context context, String traceId, AccountNameTask.onReqAccountCallback<SignInAccount> callback);

    void reqToken(Context context, Handler handler, String traceId);

    void sendSingleReqMessage(UserEntity userEntity);

    void startAccountSettingActivity(Context context, String traceId);
}
