package com.nearme.game.service.account;

import com.belraren.ServiceLocator;
import com.nearme.game.service.ui.activity.BaseLoginActivity;
import com.nearme.gamecenter.sdk.framework.interactive.AccountInterface;

import java.lang.ref.WeakReference;

/**
 * Decides how a login page that just opened goes on: while another login page runs, this one
 * leaves the result to it; when the game is logged in with a result already given, that result
 * is answered at once; otherwise this page logs in.
 */
public class AccountStarter {

    public interface AccountCheckCallback {
        void onGoOnLogin();

        void onLoginSuccess(String result, int code);

        void onLoginFailure(BaseLoginActivity runningPage);
    }

    private static WeakReference<BaseLoginActivity> runningPage = new WeakReference<>(null);
    private static String lastSuccessResult;
    private static int lastSuccessCode;

    public static synchronized void start(BaseLoginActivity page, AccountCheckCallback callback) {
        BaseLoginActivity running = runningPage.get();
        if (running != null && running != page && !running.isFinishing()) {
            callback.onLoginFailure(running);
            return;
        }
        AccountInterface account = ServiceLocator.getService(AccountInterface.class);
        if (lastSuccessResult != null && account != null && account.isGameLogin()) {
            callback.onLoginSuccess(lastSuccessResult, lastSuccessCode);
            return;
        }
        runningPage = new WeakReference<>(page);
        callback.onGoOnLogin();
    }

    /** The running login page ended with this result (1001 is a login). */
    public static synchronized void notifyResult(String result, int code) {
        runningPage = new WeakReference<>(null);
        if (code == 1001) {
            lastSuccessResult = result;
            lastSuccessCode = code;
        } else {
            lastSuccessResult = null;
        }
    }
}
