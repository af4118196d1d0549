/*
 * Declares operation-layer entry points: starting auto-show, getting and setting the assistant
 * view, anti-indulgence checks before payment and at start, login-tip and privacy dialogs,
 * RouteRequest routing, and showing or hiding the buoy. Results come back through AIndCallback,
 * ResultCallback or LoginCallback, except exitGameGuider, which returns a Dialog.
 */
package com.nearme.gamecenter.sdk.framework.interactive;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.heytap.cdo.component.core.RouteRequest;
import com.nearme.gamecenter.sdk.base.ResultCallback;
import com.nearme.gamecenter.sdk.base.entity.PayInfoInner;
import com.nearme.gamecenter.sdk.base.ui.activity.BaseActivity;
import com.nearme.gamecenter.sdk.framework.callback.login.LoginCallback;
import com.nearme.gamecenter.sdk.framework.interactive.operation.anti_indulgence.AIndCallback;
import com.nearme.gamecenter.sdk.framework.interactive.operation.verify.handler.VerifyHandler;

public interface OperationInterface {
    void startAutoShow(Context context);

    View getGameAssistantView();

    void setGameAssistantView(View view);

    /**
     * Takes an int result code and returns a yes-or-no answer about it.
     */
    boolean isIndulgence(int getIndulgenceResultCode);

    void checkAIndPay(Activity activity, PayInfoInner payInfoInner, String urlScheme, AIndCallback aIndCallback);

    void showLoginTipsDialog(LoginCallback anotherBackupLoginCallback, int loginTipsToRegulate);

    void  startUri(RouteRequest request);

    /**
     * Takes an int visitor type and returns nothing.
     */
    void setVisitorEnd(int visitorType);

    void setUnionCanShowInAssistant(boolean isUnionAppCanShowGameAssistant);

    /**
     * antiIndulgence start
     *
     * @param activity         activity context
     * @param pkg              game package name
     * @param antiAddictionKey 防沉迷key
     * @param callback         防沉迷接口回调方法
     */
    void antiIndulgenceStart(Context activity, String pkg, int antiAddictionKey,
                             VerifyHandler handler, ResultCallback<String, String> callback);

    /**
     * 查询是否可以访客登陆，防沉迷上传数据的 token是否可用
     */
    boolean isAIndTokenCanNotUse(Context context, boolean isZhongRui);

    /**
     * Names framework.callback.ResultCallback in full, because this file imports the base
     * ResultCallback under the short name.
     */
    Dialog exitGameGuider(BaseActivity activity, Activity gameActivity, boolean isOppoCommonStyle,
                         com.nearme.gamecenter.sdk.framework.callback.ResultCallback callback);

    /**
     * Takes a click listener that is handed to the dialog together with the BaseActivity.
     */
    void showPrivacyDialog(BaseActivity activity, View.OnClickListener listener);

    /**
     * 几个公用框的show
     */
    void showBuoy();

    void hideBuoy();
}
