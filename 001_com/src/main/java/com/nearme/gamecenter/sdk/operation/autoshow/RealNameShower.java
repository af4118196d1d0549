/*
 * Starts the real-name verify flow for accounts whose age StatusCheck.isBelowThreshold accepts;
 * with no account service the age checked is -1. The step is allowed in ad-resource games.
 * checkRealName returns true once the check is handed to RealNameVerifyManager. The queue only
 * moves on when the verify result reports success.
 */
package com.nearme.gamecenter.sdk.operation.autoshow;

import android.content.Context;
import android.os.Handler;

import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.framework.interactive.AccountInterface;
import com.nearme.gamecenter.sdk.framework.interactive.operation.verify.RealNameVerifyResult;
import com.nearme.gamecenter.sdk.framework.interactive.operation.verify.handler.VerifyHandler;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.staticstics.StatHelper;
import com.nearme.gamecenter.sdk.framework.utils.StatusCheck;
import com.nearme.gamecenter.sdk.operation.handler.SharedTaskHolder;
import com.nearme.gamecenter.sdk.operation.verify.RealNameVerifyManager;

import javax.annotation.Nonnull;

/*
实名认证弹窗
 */
public class RealNameShower extends BaseAutoShowDialog {
    /** 用户年龄 */
    private static int age;

    public RealNameShower(@Nonnull Context context, @Nonnull AutoShowQueue autoShowQueue) {
        super(context, autoShowQueue);
        // Lets show pass its ad-resource gate for this step.
        setShowInAd(true);
    }

    public boolean checkRealName() {
        AccountInterface accountInterface = ServiceLocator.getService(AccountInterface.class);
        int mAge = -1;
        if (accountInterface != null) {
            mAge = accountInterface.getAge();
        }
        /* 判定是否弹出 */
        if (!StatusCheck.isBelowThreshold(mAge)) {
            return false;
        }
        /* 检查是否需要弹出实名认证弹窗 */
        GameLogger.logDebug("RealNameShower", "检查要不要弹出实名认证弹窗", new Object[0]);
        StatHelper.setLoggedIn(false);
        // Copied into an effectively final local so the lambda below can capture it.
        int tempAge = mAge;
        RealNameVerifyManager.getInstance().check2ShowVerifiedPage(
                context,
                new VerifyHandler(verifyResult -> onVerifyResult(tempAge, verifyResult)),
                0,
                false
        );
        return true;
    }

    private void onVerifyResult(int tempAge, RealNameVerifyResult verifyResult) {
        GameLogger.logDebug("RealNameShower", "实名认证弹窗结果："
                + (verifyResult != null ? verifyResult.result : null), new Object[0]);
        if (verifyResult != null) {
            // Any result other than the success string returns here, so the queue stays on this
            // step and the cleanup below is skipped. A null result skips queue.next but still
            // reaches the cleanup.
            if (!"RESULT_REALNAME_VERIFY_SUCCESS".contentEquals(verifyResult.result)) {
                //系统实名未成功，不继续弹出后续弹窗
                GameLogger.logDebug("RealNameShower", "系统实名未成功，不弹出下一个弹窗", new Object[0]);
                return;
            }
            GameLogger.logDebug("RealNameShower", "系统实名成功，弹出下一个弹窗", new Object[0]);
            queue.next();
        }
        // Clears every pending callback and message on the shared executor Handler when the
        // captured age is not below the threshold.
        if (!StatusCheck.isBelowThreshold(tempAge)) {
            Handler handler = SharedTaskHolder.getExecutor();
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected boolean showFragment() {
        return checkRealName();
    }

    @Override
    protected String getName() {
        return "RealNameShower";
    }

    /**
     * Writes the static age under the class lock.
     */
    public synchronized static void setAge(int age) {
        RealNameShower.age = age;
    }
}
