package com.nearme.game.service.account.listener;

import android.content.Context;
import android.os.Message;

import com.nearme.aidl.UserEntity;
import com.nearme.game.service.account.handler.BaseAccountHandler;
import com.nearme.gamecenter.sdk.framework.callback.login.LoginCallback;

/**
 * Receives the user center's answer to a token request and hands it to the login callback: the
 * token on success (result 30001001), the result message otherwise.
 */
public class UcLoginListener extends BaseAccountHandler {

    private static final int RESULT_SUCCESS = 30001001;
    private final LoginCallback callback;

    public UcLoginListener(Context context, LoginCallback callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (callback == null) {
            return;
        }
        if (!(msg.obj instanceof UserEntity)) {
            callback.onFailure("userEntity is null, code = " + msg.what);
            return;
        }
        UserEntity userEntity = (UserEntity) msg.obj;
        if (userEntity.getResult() == RESULT_SUCCESS) {
            callback.onSuccess(userEntity.getAuthToken());
        } else {
            callback.onFailure(userEntity.getResultMsg());
        }
    }
}
