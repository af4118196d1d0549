/*
 * Combines the SDK-initialized and login-required flags from ScreenUtil with the game and SDK
 * login states of the account service. needLogin returns true when a user is logged in or when
 * login is not required.
 */
package com.nearme.gamecenter.sdk.framework.check;

import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.nearme.gamecenter.sdk.framework.interactive.AccountInterface;
import com.belraren.ServiceLocator;

public class LoginChecker {
    public static boolean needLogin() {
        return isLoggedIn() || !ScreenUtil.isLoginRequired();
    }

    public static boolean isLoggedIn() {
        AccountInterface accountService = ServiceLocator.getService(AccountInterface.class);
        return ScreenUtil.isSdkInitialized() && accountService != null && (accountService.isGameLogin() || accountService.isSdkLogin());
    }
}
