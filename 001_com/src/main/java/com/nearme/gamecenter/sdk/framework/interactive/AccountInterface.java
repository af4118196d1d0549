/*
 * Declares the account contract the SDK framework calls: starting, redoing and resetting login,
 * requesting tokens, fetching account, avatar, ssoid, VIP and country data, and reading cached
 * login state synchronously. Asynchronous requests report through a LoginCallback or a
 * two-parameter ResultCallback, while getters such as getSdkToken and isLogin return directly.
 * Because it extends AccountInfoProviderInterface, any implementation must also provide that
 * interface's members.
 */
package com.nearme.gamecenter.sdk.framework.interactive;

import android.content.Context;
import android.os.Handler;
import android.os.Messenger;

import com.nearme.gamecenter.sdk.base.basic.GameException;
import com.nearme.gamecenter.sdk.base.ResultCallback;
import com.nearme.gamecenter.sdk.framework.callback.login.LoginCallback;
import com.nearme.gamecenter.sdk.framework.interactive.account.AccountInfoProviderInterface;
import com.nearme.gamecenter.sdk.framework.interactive.account.bean.AccountInfo;
import com.nearme.gamecenter.sdk.framework.interactive.account.bean.AltInfo;
import com.oppo.game.sdk.domain.dto.user.GameAccountsDto;
import com.oppo.game.sdk.domain.dto.user.VipDto;

import java.util.ArrayList;
import java.util.List;

public interface AccountInterface extends AccountInfoProviderInterface {

    /**
     * Takes a Messenger instead of a LoginCallback, so this login entry point has a different
     * reply channel from reqTokenFromUc, reqAvailableToken and doSdkLogin.
     */
    void startLogin(Context context, Messenger messenger);

    void reqTokenFromUc(Context context, LoginCallback loginCallback);

    void reqAvailableToken(Context context, LoginCallback loginCallback);

    void doSdkLogin(Context context, LoginCallback loginCallback);

    void refreshTokenFromServerAndSaveSdkToken(Context context, LoginCallback loginCallback);

    void reportLoginData(Context context, String pkgName);

    void doGameLogin(Context context);

    void resetLoginState();

    String getGameOrSdkToken();

    /**
     * 从服务器请求AccountInfo数据
     */
    void reqAccountInfoFromServer(String pkg, ResultCallback<GameAccountsDto, String> callback);

    void getAvatarUrl(ResultCallback<String, String> callback);

    /**
     * Overload of getAvatarUrl that names the package explicitly; the form above takes only the
     * callback.
     */
    void getAvatarUrl(String pkg, ResultCallback<String, String> callback);

    void getSsoidFromServer(String pkg, ResultCallback<String, String> callback);

    /**
     * @param receiver 用于发送登录信息的Handler对象。
     */
    void reqSwitchAccount(Context context, Handler receiver, String userName);

    /**
     * configDisable is passed along with the request, and the VipDto result comes through the
     * callback rather than a return value.
     */
    void getVipDto(final ResultCallback<VipDto, String> callback, boolean configDisable);

    /**
     * Asynchronous form whose callback's second type is GameException; the no-argument
     * getUserCountry below returns a String directly.
     */
    void getUserCountry(ResultCallback<String, GameException> resultCallback);

    LoginCallback getLoginCallback();

    String getAccountName();

    AltInfo getAltInfo();

    List<AltInfo> getAltInfoList();

    boolean isSdkLogin();

    String getSdkToken();

    AccountInfo getSdkLoginInfo();

    int getCredit();

    void setCredit(int credit);

    /**
     * 获取用户VIP信息
     */
    String getVipName();

    void setVipName(String vipName);

    String getNameToShow();

    String getUserCountry();

    String getRepairToken(Context context);

    void setAge(int age);

    /**
     * Overload of setAge that adds a reset flag; the one-argument form above takes the age alone.
     */
    void setAge(int age, boolean reset);

    int getAge();

    void setLoginCallback(LoginCallback callback);

    void setNeedTwiceRealNameAuth(boolean value);

    boolean getNeedTwiceRealNameAuth();

    void resetUserCountry();

    boolean isLoginLoading();

    ArrayList<String> getNormalAccountNameList();

    void initAccountEnv(Context context, Context hostContext);

    /**
     * One of the token getters that take no Context, like getGameOrSdkToken, getSdkToken,
     * getGameToken and getCacheToken; getUCToken and getRepairToken require one.
     */
    String getGameOrSdkOrUCToken();

    String getGameToken();

    boolean isUcLogin();

    String getCacheToken();

    boolean isLogin();

    boolean isGameLogin();

    boolean isMyOppoLogin();

    boolean gameNeedLogin();

    boolean isLoggingIn();

    AccountInfo getGameLoginAccountInfo();

    AccountInfo getGameLoginInfo();

    void autoLogin(Context context);

    void autoLoginWhenInitDelay(Context context);

    boolean hasStartedAutoLogin();

    boolean jumpToUcUserPage(Context context);

    String getUCToken(Context context);

    String getUCAppPackageName(Context context);

    String getUCAppVersionCode(Context context);

    boolean isAccountEqual2UC(Context context);

    /**
     * 是否触发风控登录行为
     */
    boolean haveToShowRiskDialog();

    boolean hasNewOppoUC(Context context);
}
