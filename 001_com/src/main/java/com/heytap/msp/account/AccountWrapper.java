/*
 * Implements AccountAgentInterface by forwarding to AccountSdk and AccountDataSource. The
 * synchronous getters first call hasUserCenterApp; when it is false they return a fixed fallback
 * (null, an empty string or false) without touching AccountDataSource. The asynchronous requests
 * register an AccountSdk callback that turns each BizResponse into either an onReqFinish call with
 * a SignInAccount or a Message sent to the caller's Handler. No state is kept between calls, and
 * init and sendSingleReqMessage only log.
 */
package com.heytap.msp.account;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.heytap.msp.account.bean.AccountRequest;
import com.heytap.msp.bean.BizResponse;
import com.heytap.msp.sdk.AccountSdk;
import com.heytap.msp.sdk.base.callback.Callback;
import com.heytap.msp.sdk.base.callback.NoMainThreadCallback;
import com.heytap.msp.sdk.base.common.log.MspLog;
import com.heytap.msp.sdk.base.common.util.AppUtils;
import com.nearme.aidl.UserEntity;
import com.platform.usercenter.tools.env.IEnvConstant;

import o_com.heytap.service.accountsdk.IStatistics;
import o_com.heytap.usercenter.accountsdk.AccountAgentInterface;
import o_com.heytap.usercenter.accountsdk.AccountResult;
import o_com.heytap.usercenter.accountsdk.http.AccountNameTask;
import o_com.heytap.usercenter.accountsdk.model.AccountEntity;
import o_com.heytap.usercenter.accountsdk.model.SignInAccount;

public class AccountWrapper
  implements AccountAgentInterface
{
  private static final String ACCOUNT_WRAPPER = "AccountWrapper";
  private static final String NO_MSP = "No MSP APK";

  @Override
  public AccountEntity getAccountEntity(Context context, String traceId)
  {
    MspLog.d("AccountWrapper", "getAccountEntity");
    if (!hasUserCenterApp(context))
    {
      MspLog.d("AccountWrapper", "No MSP APK");
      return null;
    }
    // Reached only when hasUserCenterApp is true; the entity comes straight from
    // AccountDataSource.
    return AccountDataSource.getAccountEntity();
  }

  @Override
  @Deprecated
  public String getAccountName(Context context, String traceId)
  {
    MspLog.d("AccountWrapper", "getAccountName");
    // Always throws RuntimeException, with no fallback value like the other getters have.
    throw new RuntimeException("AccountWrapper not implemented getAccountName()");
  }

  @Override
  public AccountResult getAccountResult(Context context, String traceId)
  {
    MspLog.d("AccountWrapper", "getAccountResult");
    if (!hasUserCenterApp(context))
    {
      MspLog.d("AccountWrapper", "No MSP APK");
      return null;
    }
    return AccountDataSource.getAccountResult();
  }

  @Override
  public void getSignInAccount(Context context, String traceId, final AccountNameTask.onReqAccountCallback<SignInAccount> callback)
  {
    MspLog.d("AccountWrapper", "getSignInAccount");
    AccountSdk.getSignInAccount(new NoMainThreadCallback<BizResponse<SignInAccount>>()
    {
      @Override
      public void callback(BizResponse<SignInAccount> response)
      {
        // response itself is dereferenced here, so this callback relies on AccountSdk never
        // passing a null response.
        MspLog.d("AccountWrapper", "getSignInAccount Response is Null:" + (response.getResponse() == null));
        SignInAccount signInAccount = response.getResponse();
        // No account returned: report a not-logged-in result instead of null
        if (signInAccount == null)
        {
          signInAccount = new SignInAccount();
          signInAccount.isLogin = false;
          // "1001" is the same value as AccountConstant.SignInAccountResultCode.ACCOUNT_NOT_LOGIN.
          signInAccount.resultCode = "1001";
          signInAccount.resultMsg = "帐号未登录";
        }
        callback.onReqFinish(signInAccount);
      }
    });
  }

  @Override
  public String getToken(Context context, String traceId)
  {
    MspLog.d("AccountWrapper", "getToken");
    if (!hasUserCenterApp(context))
    {
      MspLog.d("AccountWrapper", "No MSP APK");
      return "";
    }
    return AccountDataSource.getToken();
  }

  @Override
  @Deprecated
  public String getUserName(Context context, String traceId)
  {
    MspLog.d("AccountWrapper", "getUserName");
    if (!hasUserCenterApp(context))
    {
      MspLog.d("AccountWrapper", "No MSP APK");
      return "";
    }
    return AccountDataSource.getUserName();
  }

  @Override
  public boolean hasUserCenterApp(Context context)
  {
    MspLog.d("AccountWrapper", "hasUserCenterApp");
    // True only when AppUtils.getMspAppVersionCode gives a value above zero. Every guarded getter
    // in this class calls this first.
    return AppUtils.getMspAppVersionCode(context) > 0;
  }

  @Override
  public void init(Context context, IStatistics statistics, IEnvConstant envConstant)
  {
    MspLog.d("AccountWrapper", "init");
  }

  @Override
  public boolean isLogin(Context context, String traceId)
  {
    MspLog.d("AccountWrapper", "isLogin");
    if (!hasUserCenterApp(context))
    {
      MspLog.d("AccountWrapper", "No MSP APK");
      return false;
    }
    return AccountDataSource.isLogin();
  }

  @Override
  public boolean isSupportAccountCountry(Context context)
  {
    MspLog.d("AccountWrapper", "isSupportAccountCountry");
    if (!hasUserCenterApp(context))
    {
      MspLog.d("AccountWrapper", "No MSP APK");
      return false;
    }
    return AccountDataSource.isSupportAccountCountry();
  }

  @Override
  public boolean isVersionUpV320(Context context)
  {
    MspLog.d("AccountWrapper", "isVersionUpV320");
    // Always true, whatever the context.
    return true;
  }

  @Override
  public String reqAccountCountry(Context context)
  {
    MspLog.d("AccountWrapper", "reqAccountCountry");
    if (!hasUserCenterApp(context))
    {
      MspLog.d("AccountWrapper", "No MSP APK");
      return "";
    }
    return AccountDataSource.reqAccountCountry();
  }

  @Override
  public void reqLogout(Context context, String traceId)
  {
    MspLog.d("AccountWrapper", "reqLogout");
    // Unlike the getters, the request methods here skip the hasUserCenterApp check and go straight
    // to AccountSdk.
    AccountSdk.logout();
  }

  @Override
  public void reqReSignin(Context context, final Handler handler, String traceId)
  {
    MspLog.d("AccountWrapper", "reqReSignIn");
    AccountSdk.reqReSignIn(new Callback<BizResponse<UserEntity>>()
    {
      @Override
      public void callback(BizResponse<UserEntity> response)
      {
        // A code of 0 is reported to the handler as 40001000
        int what = response.getCode() == 0 ? 40001000 : response.getCode();
        // Message.obtain with a null handler leaves the target unset, and handler.sendMessage
        // supplies it, so a null handler throws a NullPointerException inside this callback. The
        // UserEntity, possibly null, travels as message.obj; a non-zero code such as 5 stays 5 as
        // what.
        Message message = Message.obtain(null, what);
        message.obj = response.getResponse();
        handler.sendMessage(message);
      }
    });
  }

  @Override
  public void reqSignInAccount(Context context, String traceId, final AccountNameTask.onReqAccountCallback<SignInAccount> callback)
  {
    MspLog.d("AccountWrapper", "reqSignInAccount");
    // Two-step chain: reqToken with an AccountRequest built from the context and false, then
    // getSignInAccount only if an auth token came back.
    AccountSdk.reqToken(new AccountRequest(context, false), new Callback<BizResponse<UserEntity>>()
    {
      @Override
      public void callback(BizResponse<UserEntity> response)
      {
        UserEntity userEntity = response.getResponse();
        // A missing entity or token ends the chain. The caller gets a SignInAccount with isLogin
        // false and, unlike getSignInAccount, no resultCode or resultMsg.
        if ((userEntity == null) || (userEntity.getAuthToken() == null))
        {
          SignInAccount signInAccount = new SignInAccount();
          signInAccount.isLogin = false;
          callback.onReqFinish(signInAccount);
          return;
        }
        AccountSdk.getSignInAccount(new Callback<BizResponse<SignInAccount>>()
        {
          @Override
          public void callback(BizResponse<SignInAccount> accountResponse)
          {
            SignInAccount signInAccount = accountResponse.getResponse();
            // Same fallback when the second call yields no account, so this path never passes null
            // to onReqFinish.
            if (signInAccount == null)
            {
              signInAccount = new SignInAccount();
              signInAccount.isLogin = false;
            }
            callback.onReqFinish(signInAccount);
          }
        });
      }
    });
  }

  @Override
  public void reqToken(Context context, final Handler handler, String traceId)
  {
    MspLog.d("AccountWrapper", "reqToken");
    // Passes a null request where reqSignInAccount passes an AccountRequest. The response becomes
    // a Message the same way as in reqReSignin.
    AccountSdk.reqToken(null, new Callback<BizResponse<UserEntity>>()
    {
      @Override
      public void callback(BizResponse<UserEntity> response)
      {
        int what = response.getCode() == 0 ? 40001000 : response.getCode();
        Message message = Message.obtain(null, what);
        message.obj = response.getResponse();
        handler.sendMessage(message);
      }
    });
  }

  @Override
  public void sendSingleReqMessage(UserEntity userEntity)
  {
    // Only logs; the UserEntity argument is ignored.
    MspLog.d("AccountWrapper", "sendSingleReqMessage");
  }

  @Override
  public void startAccountSettingActivity(Context context, String traceId)
  {
    MspLog.d("AccountWrapper", "startAccountSettingActivity");
    AccountSdk.startAccountSettingsActivity();
  }
}
