package com.nearme.gamecenter.sdk.framework.interactive.account;

import android.content.Context;
import android.os.Handler;

/**
 * The account service's identity verification: the result comes back as a message to handler.
 */
public interface IAccountVerifyInterface {
    void startOperateVerify(Context context, String token, String appId, String appKey,
                            String businessId, String operateType, String verifyFlag, Handler handler);
}
