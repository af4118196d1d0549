/*
 * Holds at most one waiting logout request, given through setLogoutRequest. When the logout
 * broadcast arrives, it answers that request once, through BaseSdkAgent's inner callback, with a
 * Response of code 0 and data "true". ReceiverRegistry registers it for that action.
 */
package com.heytap.msp.account.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.heytap.msp.bean.Request;
import com.heytap.msp.bean.Response;
import com.heytap.msp.sdk.base.BaseSdkAgent;
import com.heytap.msp.sdk.base.common.log.MspLog;

/**
 * Hears the account's logout broadcast and answers the logout request waiting for it.
 */
public class AccountReceiver extends BroadcastReceiver {
    public static final String ACTION_LOGOUT = "com.heytap.msp.usercenter.account_logout";
    private static final String TAG = "AccountReceiver";

    private Request logoutRequest;

    public void setLogoutRequest(Request request) {
        this.logoutRequest = request;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent or any other action is ignored.
        if (intent == null || !ACTION_LOGOUT.equals(intent.getAction())) {
            return;
        }
        MspLog.d(TAG, "account logout received");
        // The request is taken and the field cleared before answering, so a repeated broadcast
        // answers nothing; with no request stored the broadcast is only logged.
        Request request = logoutRequest;
        logoutRequest = null;
        if (request != null) {
            Response response = new Response();
            response.setCode(0);
            response.setMessage("account logout success");
            response.setData(String.valueOf(true));
            BaseSdkAgent.getInstance().notifyInnerCallback(request, response);
        }
    }
}
