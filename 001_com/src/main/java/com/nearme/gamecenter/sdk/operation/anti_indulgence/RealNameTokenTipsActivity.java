/*
 * showTokenTips starts this activity through a route and passes a Messenger that wraps a
 * main-thread Handler. The activity's result comes back through it to the caller's LoginCallback:
 * what 0 goes to onSuccess, anything else to onFailed. In onCreate, bit 4 of TypeDialog picks the
 * path. Without that bit the SDK login runs first, and its success is sent through the messenger.
 * A login failure, or the bit being set, shows a LoginTipsDialog instead. A showing flag kept in
 * the buoy animator bean of GameConfigUtils blocks a second launch while the dialog is up.
 * Dismissing the dialog finishes the activity and clears the flag.
 */
package com.nearme.gamecenter.sdk.operation.anti_indulgence;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.heytap.cdo.component.router.ActivityRouteBuilder;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.base.ui.activity.BaseActivity;
import com.nearme.gamecenter.sdk.framework.callback.login.LoginCallback;
import com.nearme.gamecenter.sdk.framework.config.GameConfigUtils;
import com.nearme.gamecenter.sdk.framework.interactive.AccountInterface;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.staticstics.StatHelper;
import com.nearme.gamecenter.sdk.framework.utils.SdkUtil;
import com.nearme.gamecenter.sdk.operation.R;
import com.nearme.gamecenter.sdk.operation.anti_indulgence.login.LoginTipsDialog;
import com.unioncommon.common.util.ContextHolder;

public class RealNameTokenTipsActivity extends BaseActivity {

    LoginTipsDialog tipsDialog = null;
    public static void showTokenTips(final LoginCallback callback, int type) {

        // Built on the main looper, so the callback runs on the main thread whichever thread the
        // activity replies from.
        Handler mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 0)
                    callback.onSuccess((String) msg.obj);
                else
                    callback.onFailed((String) msg.obj);
            }
        };

        final Messenger messenger = new Messenger(mHandler);
        // If the dialog is already showing, the method returns before starting the route, and this
        // callback is never invoked.
        if (isDialogShowing()) {
            GameLogger.logInfo("RealNameTokenTipsActivity", "showDialog() isshowing");
            return;
        }

        Context context = SdkUtil.getApplicationContext();
        // The route starts from the application context, which is why the new-task activity flag
        // is passed.
        new ActivityRouteBuilder(context, "games://sdk/realName/token")
                .putBooleanExtra("PARAM_START_PLUGIN_INTERNAL_ACTIVITIE", true)
                .putParcelableExtra("ILoginCallback", messenger)
                .putIntExtra("TypeDialog",type)
                .putField("com.heytap.cdo.component.activity.flags", Intent.FLAG_ACTIVITY_NEW_TASK).start();
        GameLogger.logInfo("RealNameTokenTipsActivity", "loadTokenAndInitAccountRealName,reqTokenFromUc");

    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gcsdk_verify_layout_common_activity);


        Messenger messenger = null;
        try {
            messenger = getIntent().getParcelableExtra("ILoginCallback");
        } catch (Exception e) {
            GameLogger.logInfo("RealNameTokenTipsActivity", "getIntent err:" + e);
            finish();//调用异常 裁决结束
        }

        // The default of 2 lacks bit 4, so an intent without the extra goes through login first.
        int type = getIntent().getIntExtra("TypeDialog", 2);

        // 未带登录界面标志位时先走登录，否则取低两位作为提示类型
        if ((type & 4) != 4) {
            AccountInterface accountInterface = ServiceLocator.get(AccountInterface.class);
            doLogin(messenger, accountInterface);
        } else {
            // Example: type 6 (binary 110) has bit 4 set, and 6 & 3 gives tip type 2.
            int typeTips = type & 3;
            showTipDialog(messenger, typeTips);
        }

    }


    private void doLogin(final Messenger messenger, AccountInterface accountInterface) {
        accountInterface.doSdkLogin(this, new LoginCallback() {

            @Override
            public void onSuccess(String loginResultString) {
                GameLogger.logInfo("RealNameTokenTipsActivity", "onLoginSuccess");
                Message m = Message.obtain();
                // what 0 is what the handler in showTokenTips maps to onSuccess.
                m.what = 0;
                m.obj = loginResultString;
                try {
                    messenger.send(m);
                } catch (RemoteException e) {
                    GameLogger.logInfo("RealNameTokenTipsActivity", "onLoginSuccess():" + e);
                }
                finish();
            }

            @Override
            public void onFailed(String error) {
                GameLogger.logInfo("RealNameTokenTipsActivity", "onFailed：" + error);

                // Passes the full TypeDialog value on to the dialog, not the low two bits used in
                // onCreate.
                int type = getIntent().getIntExtra("TypeDialog", 2);
                showTipDialog(messenger, type);
            }

        });
    }

    private void showTipDialog(final Messenger messenger, int type) {
        // Set before the dialog is built, so a showTokenTips call made meanwhile already sees it
        // as showing.
        setDialogShowing(true);
        GameLogger.logInfo("RealNameTokenTipsActivity", "showTipDialog()");
        StatHelper.reportFlag(ContextHolder.getContext(),
                "10007",
                "1000724",
                "type:"+String.valueOf(type), false);
        // Created once per activity, so the type and messenger given on the first call are the
        // ones the dialog keeps.
        if (tipsDialog == null) {
            tipsDialog = new LoginTipsDialog(this, type);
            tipsDialog.setMessenger(messenger);

            tipsDialog.setOnDismissListener(dialog -> onDismiss(dialog));
        }
        if (tipsDialog.isShowing()) {
            return;
        }
        tipsDialog.show();
    }

    private void onDismiss(DialogInterface dialog) {
        GameLogger.logInfo("RealNameTokenTipsActivity", "onDismissListener");
        // Finishes first and then clears the shared flag, so a new launch is allowed only after
        // this page is closing.
        finish();
        setDialogShowing(false);
    }

    public static void setDialogShowing(boolean flag){
        //用gameconfigutils去改该boolean值
        GameConfigUtils.INSTANCE.getBuoyAnimatorBean().setShowing(flag);
    }

    public static boolean isDialogShowing(){
        return GameConfigUtils.INSTANCE.getBuoyAnimatorBean().isShowing();
    }
}
