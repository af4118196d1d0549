package com.nearme.gamecenter.sdk.framework.ui.widget.web.util;

import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.interactive.AccountInterface;

/**
 * Account state that web pages and their checks depend on.
 */
public final class BusinessUtil {

    private BusinessUtil() {
    }

    /**
     * Whether a user is signed in; false while no account service is registered.
     */
    public static boolean isLogin() {
        AccountInterface account = ServiceLocator.getService(AccountInterface.class);
        return account != null && account.isLogin();
    }
}
