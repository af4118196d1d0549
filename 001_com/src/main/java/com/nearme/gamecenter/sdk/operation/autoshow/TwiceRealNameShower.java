/*
 * Queue entry for the second real-name check: it runs only when the account service reports that a
 * second real-name check is needed. It then asks RealNameVerifyManager to check and show the
 * verify page. The result comes back later through a VerifyHandler callback, which reports a
 * statistic and moves the auto-show queue on only after a success.
 */
package com.nearme.gamecenter.sdk.operation.autoshow;

import android.content.Context;

import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.framework.interactive.AccountInterface;
import com.nearme.gamecenter.sdk.framework.interactive.operation.verify.RealNameVerifyResult;
import com.nearme.gamecenter.sdk.framework.interactive.operation.verify.handler.VerifyHandler;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.staticstics.StatHelper;
import com.nearme.gamecenter.sdk.operation.verify.RealNameVerifyManager;

import javax.annotation.Nonnull;

/**
 * 二次实名弹窗
 */
public class TwiceRealNameShower extends BaseAutoShowDialog {

    public TwiceRealNameShower(@Nonnull Context context, @Nonnull AutoShowQueue queue) {
        super(context, queue);
        // Set before any showing is attempted; what the flag changes is decided by
        // BaseAutoShowDialog.
        setShowInternational(true);
    }

    /**
     * 判断是否要弹出二次认证界面
     *
     * @return 是否尝试弹出认证窗口，true表示要弹出了，false表示没得弹
     */
    public boolean showTwiceRealNameDialog() {
        AccountInterface accountInterface = ServiceLocator.get(AccountInterface.class);
        // A missing AccountInterface counts as "no check needed", so nothing is shown and false is
        // returned.
        boolean show = accountInterface != null && accountInterface.getNeedTwiceRealNameAuth();
        if (show) {
            GameLogger.logDebug(getName(), "\u68c0\u67e5\u8981\u4e0d\u8981\u5f39\u51fa\u4e8c\u6b21\u5b9e\u540d\u8ba4\u8bc1\u5f39\u7a97");
            // The call does not wait for the result; onVerifyResult runs when the handler fires.
            // The true returned below only means an attempt was started.
            RealNameVerifyManager.getInstance().check2ShowTwiceVerifiedPage(context, new VerifyHandler(result -> onVerifyResult(result)), 0, false);
        }
        return show;
    }

    private void onVerifyResult(RealNameVerifyResult result) {
        GameLogger.logDebug(getName(), "\u4e8c\u6b21\u5b9e\u540d\u8ba4\u8bc1\u5f39\u7a97\u7ed3\u679c\uff1a" + result.result);
        // The raw result string is reported under fixed statistic ids before it is tested, so
        // failures are counted too.
        StatHelper.reportFlag(this.context, "100157", "8023", result.result, false);
        // Only this exact result string moves the queue on. Any other value, including a failed
        // check, leaves the queue where it is.
        if ("RESULT_REALNAME_VERIFY_SUCCESS".contentEquals(result.result)) {
            GameLogger.logDebug(getName(), "\u4e8c\u6b21\u5b9e\u540d\u6210\u529f\uff0c\u5f39\u51fa\u4e0b\u4e00\u4e2a\u5f39\u7a97");
            this.queue.next();
        } else {
            GameLogger.logDebug(getName(), "\u4e8c\u6b21\u5b9e\u540d\u672a\u6210\u529f\uff0c\u4e0d\u5f39\u51fa\u4e0b\u4e00\u4e2a\u5f39\u7a97");
        }
    }

    @Override
    protected boolean showFragment() {
        // The dialog is driven from here, and its attempt flag goes unchanged to the base class.
        boolean something = showTwiceRealNameDialog();
        GameLogger.logDebug(this.getName(), "\u4e8c\u6b21\u5b9e\u540d\u5f39\u7a97\u961f\u5217\uff0ccheck2ShowVerifiedPage " + something);
        return something;
    }

    @Override
    protected String getName() {
        return "TwiceRealNameShower";
    }
}
