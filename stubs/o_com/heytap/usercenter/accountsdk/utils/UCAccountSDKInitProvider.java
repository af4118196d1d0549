/*
 * Stand-in for the sign-in service's init provider (outside code): the plug-in calls its private
 * initialization(Context) by reflection to set the service up.
 */
package o_com.heytap.usercenter.accountsdk.utils;

import android.content.Context;

import o_com.heytap.usercenter.accountsdk.AccountAgentClient;
import o_com.heytap.usercenter.accountsdk.AccountSDKConfig;

public class UCAccountSDKInitProvider {
    private void initialization(Context context) {
        if (context != null && AccountAgentClient.get().getConfig() == null) {
            AccountAgentClient.get().init(new AccountSDKConfig.Builder().context(context).create());
        }
    }
}
