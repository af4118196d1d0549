package com.nearme.game.service.account.helper;

import android.text.TextUtils;

import com.nearme.gamecenter.sdk.framework.interactive.account.bean.AccountInfo;

/**
 * How an account is shown on the account screens.
 */
public class AccountInfoHelper {

    /**
     * The mobile number with all but its first three and last four digits hidden
     * ("13812345678" gives "138****5678"); a number of seven digits or less is hidden whole but
     * for its last digit. "" without an account or a mobile number.
     */
    public static String getMaskedPhone(AccountInfo accountInfo) {
        if (accountInfo == null || TextUtils.isEmpty(accountInfo.getMobile())) {
            return "";
        }
        String mobile = accountInfo.getMobile();
        if (mobile.length() > 7) {
            StringBuilder sb = new StringBuilder(mobile.substring(0, 3));
            for (int i = 3; i < mobile.length() - 4; i++) {
                sb.append('*');
            }
            return sb.append(mobile.substring(mobile.length() - 4)).toString();
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < mobile.length() - 1; i++) {
            sb.append('*');
        }
        return sb.append(mobile.charAt(mobile.length() - 1)).toString();
    }

    /**
     * The nickname, or when it is empty the account name (user name, mobile, email); "" without an
     * account.
     */
    public static String getDisplayName(AccountInfo accountInfo) {
        if (accountInfo == null) {
            return "";
        }
        if (!TextUtils.isEmpty(accountInfo.getNickname())) {
            return accountInfo.getNickname();
        }
        return accountInfo.getShowAccountName();
    }
}
