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

/**
 * Implements the account agent interface by forwarding calls to AccountSdk and AccountDataSource.
 * Synchronous queries first check that the MSP app is installed. If it is not, they return null,
 * "" or false and never reach AccountDataSource.
 */
public class AccountWrapper
  implements AccountAgentInterface
{
  private static final String ACCOUNT_WRAPPER = "AccountWrapper";
  private static final String NO_MSP = "No MSP APK";

  @Override
  public AccountEntity getAccountEntity(Context paramContext, String paramString)
  {
    MspLog.d("AccountWrapper", "getAccountEntity");
    if (!hasUserCenterApp(paramContext))
    {
      MspLog.d("AccountWrapper", "No MSP APK");
      return null;
    }
    return AccountDataSource.getAccountEntity();
  }

  @Override
  @Deprecated
  public String getAccountName(Context paramContext, String paramString)
  {
    MspLog.d("AccountWrapper", "getAccountName");
    // This method always throws, so no caller can get a name through it.
    throw new RuntimeException("AccountWrapper not implemented getAccountName()");
  }

  @Override
  public AccountResult getAccountResult(Context paramContext, String paramString)
  {
    MspLog.d("AccountWrapper", "getAccountResult");
    if (!hasUserCenterApp(paramContext))
    {
      MspLog.d("AccountWrapper", "No MSP APK");
      return null;
    }
    return AccountDataSource.getAccountResult();
  }

  @Override
  public void getSignInAccount(Context paramContext, String paramString, final AccountNameTask.onReqAccountCallback<SignInAccount> paramonReqAccountCallback)
  {
    MspLog.d("AccountWrapper", "getSignInAccount");
    // This call uses NoMainThreadCallback, while the other asynchronous calls here use Callback.
    AccountSdk.getSignInAccount(new NoMainThreadCallback<BizResponse<SignInAccount>>()
    {
      @Override
      public void callback(BizResponse<SignInAccount> paramBizResponse)
      {
        MspLog.d("AccountWrapper", "getSignInAccount Response is Null:" + (paramBizResponse.getResponse() == null));
        SignInAccount localSignInAccount = paramBizResponse.getResponse();
        // No account returned: report a not-logged-in result instead of null
        if (localSignInAccount == null)
        {
          localSignInAccount = new SignInAccount();
          localSignInAccount.isLogin = false;
          // "1001" is the value of SignInAccountResultCode.ACCOUNT_NOT_LOGIN.
          localSignInAccount.resultCode = "1001";
          localSignInAccount.resultMsg = "帐号未登录";
        }
        paramonReqAccountCallback.onReqFinish(localSignInAccount);
      }
    });
  }

  @Override
  public String getToken(Context paramContext, String paramString)
  {
    MspLog.d("AccountWrapper", "getToken");
    if (!hasUserCenterApp(paramContext))
    {
      MspLog.d("AccountWrapper", "No MSP APK");
      return "";
    }
    return AccountDataSource.getToken();
  }

  @Override
  @Deprecated
  public String getUserName(Context paramContext, String paramString)
  {
    MspLog.d("AccountWrapper", "getUserName");
    if (!hasUserCenterApp(paramContext))
    {
      MspLog.d("AccountWrapper", "No MSP APK");
      return "";
    }
    return AccountDataSource.getUserName();
  }

  @Override
  public boolean hasUserCenterApp(Context paramContext)
  {
    MspLog.d("AccountWrapper", "hasUserCenterApp");
    // Any version code above 0 counts as installed. A code of 0 or below makes every guarded query
    // return its empty value.
    return AppUtils.getMspAppVersionCode(paramContext) > 0;
  }

  @Override
  public void init(Context paramContext, IStatistics paramIStatistics, IEnvConstant paramIEnvConstant)
  {
    // Only logs here; the statistics and environment arguments are ignored.
    MspLog.d("AccountWrapper", "init");
  }

  @Override
  public boolean isLogin(Context paramContext, String paramString)
  {
    MspLog.d("AccountWrapper", "isLogin");
    if (!hasUserCenterApp(paramContext))
    {
      MspLog.d("AccountWrapper", "No MSP APK");
      return false;
    }
    return AccountDataSource.isLogin();
  }

  @Override
  public boolean isSupportAccountCountry(Context paramContext)
  {
    MspLog.d("AccountWrapper", "isSupportAccountCountry");
    if (!hasUserCenterApp(paramContext))
    {
      MspLog.d("AccountWrapper", "No MSP APK");
      return false;
    }
    return AccountDataSource.isSupportAccountCountry();
  }

  @Override
  public boolean isVersionUpV320(Context paramContext)
  {
    MspLog.d("AccountWrapper", "isVersionUpV320");
    // Always returns true and does not inspect the context.
    return true;
  }

  @Override
  public String reqAccountCountry(Context paramContext)
  {
    MspLog.d("AccountWrapper", "reqAccountCountry");
    if (!hasUserCenterApp(paramContext))
    {
      MspLog.d("AccountWrapper", "No MSP APK");
      return "";
    }
    return AccountDataSource.reqAccountCountry();
  }

  @Override
  public void reqLogout(Context paramContext, String paramString)
  {
    MspLog.d("AccountWrapper", "reqLogout");
    // Logout is forwarded without the installed check that the query methods use.
    AccountSdk.logout();
  }

  @Override
  public void reqReSignin(Context paramContext, final Handler paramHandler, String paramString)
  {
    MspLog.d("AccountWrapper", "reqReSignIn");
    AccountSdk.reqReSignIn(new Callback<BizResponse<UserEntity>>()
    {
      @Override
      public void callback(BizResponse<UserEntity> paramBizResponse)
      {
        // A code of 0 is reported to the handler as 40001000
        int i = paramBizResponse.getCode() == 0 ? 40001000 : paramBizResponse.getCode();
        // The response code becomes the message's what field. For example, code 0 becomes
        // 40001000, while code 30001004 is sent unchanged. The handler receives the message
        // through sendMessage.
        Message localMessage = Message.obtain(null, i);
        localMessage.obj = paramBizResponse.getResponse();
        paramHandler.sendMessage(localMessage);
      }
    });
  }

  @Override
  public void reqSignInAccount(Context paramContext, String paramString, final AccountNameTask.onReqAccountCallback<SignInAccount> paramonReqAccountCallback)
  {
    MspLog.d("AccountWrapper", "reqSignInAccount");
    // A token is requested first, and the signed-in account is fetched only once a token exists. A
    // missing entity or token finishes with isLogin false. Unlike getSignInAccount, this path sets
    // no result code or message.
    AccountSdk.reqToken(new AccountRequest(paramContext, false), new Callback<BizResponse<UserEntity>>()
    {
      @Override
      public void callback(BizResponse<UserEntity> paramBizResponse)
      {
        UserEntity localUserEntity = paramBizResponse.getResponse();
        if ((localUserEntity == null) || (localUserEntity.getAuthToken() == null))
        {
          SignInAccount localSignInAccount = new SignInAccount();
          localSignInAccount.isLogin = false;
          paramonReqAccountCallback.onReqFinish(localSignInAccount);
          return;
        }
        AccountSdk.getSignInAccount(new Callback<BizResponse<SignInAccount>>()
        {
          @Override
          public void callback(BizResponse<SignInAccount> paramAnonymous2BizResponse)
          {
            SignInAccount localSignInAccount = paramAnonymous2BizResponse.getResponse();
            if (localSignInAccount == null)
            {
              localSignInAccount = new SignInAccount();
              localSignInAccount.isLogin = false;
            }
            paramonReqAccountCallback.onReqFinish(localSignInAccount);
          }
        });
      }
    });
  }

  @Override
  public void reqToken(Context paramContext, final Handler paramHandler, String paramString)
  {
    MspLog.d("AccountWrapper", "reqToken");
    // Passes null as the request here, while reqSignInAccount builds an AccountRequest.
    AccountSdk.reqToken(null, new Callback<BizResponse<UserEntity>>()
    {
      @Override
      public void callback(BizResponse<UserEntity> paramBizResponse)
      {
        int i = paramBizResponse.getCode() == 0 ? 40001000 : paramBizResponse.getCode();
        Message localMessage = Message.obtain(null, i);
        localMessage.obj = paramBizResponse.getResponse();
        paramHandler.sendMessage(localMessage);
      }
    });
  }

  @Override
  public void sendSingleReqMessage(UserEntity paramUserEntity)
  {
    // Only logs; the entity argument is not used.
    MspLog.d("AccountWrapper", "sendSingleReqMessage");
  }

  @Override
  public void startAccountSettingActivity(Context paramContext, String paramString)
  {
    MspLog.d("AccountWrapper", "startAccountSettingActivity");
    AccountSdk.startAccountSettingsActivity();
  }
}
