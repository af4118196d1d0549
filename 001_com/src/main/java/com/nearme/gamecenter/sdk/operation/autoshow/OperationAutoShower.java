/*
 * One step of the auto-show sequence that starts the anti-indulgence flow for an account whose age
 * is below the threshold. It returns false, letting the sequence move on, when there is no context
 * or account service, when the age is not below the threshold, when a rule exists and
 * checkPlayTimeStatus gives -1, or when no OperationInterface is registered. It returns true when
 * the ban-alert switch is on, or once antiIndulgenceStart has been called, and the callback
 * advances the queue when the flow ends.
 */
package com.nearme.gamecenter.sdk.operation.autoshow;

import android.content.Context;

import com.nearme.gamecenter.sdk.base.ResultCallback;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.framework.interactive.AccountInterface;
import com.nearme.gamecenter.sdk.framework.interactive.OperationInterface;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.utils.StatusCheck;
import com.nearme.gamecenter.sdk.operation.anti_indulgence.AIndManager;

import javax.annotation.Nonnull;

public class OperationAutoShower extends BaseAutoShowDialog {

    public OperationAutoShower(@Nonnull Context context, @Nonnull AutoShowQueue autoShowQueue) {
        super(context, autoShowQueue);
        this.setShowInternational(true);
    }

    @Override
    public boolean showFragment() {

        if (this.context == null) {
            return false;
        }
        //  获取防沉迷状态
        AccountInterface accountInterface = ServiceLocator.get(AccountInterface.class);
        if (accountInterface == null) {
            return false;
        }

        int verifideAge = accountInterface.getAge();
        GameLogger.logDebugValues("AIndCheckShower", "verifideAge:" + verifideAge);

        // An age at or above the threshold means no anti-indulgence check for this account.
        if (!StatusCheck.isBelowThreshold(verifideAge)) {
            GameLogger.logDebugValues("AIndCheckShower", "isIndulgence:" + StatusCheck.isBelowThreshold(verifideAge));
            return false;
        }
        // 防沉迷弹窗总开关
        GameLogger.logDebugValues("AIndCheckShower", "sBanAlertPlay:" + AIndManager.getBanAlertPlay());
        // Returns true without starting the flow, so nothing in this method later calls the
        // queue's next().
        if (AIndManager.getBanAlertPlay()) {
            return true;
        }
        if (AIndManager.issHadRule() && -1 == AIndManager.checkPlayTimeStatus(this.context, true)) {
            return false;
        }
        OperationInterface operationInterface = ServiceLocator.get(OperationInterface.class);
        if (operationInterface == null) {
            return false;
        }

        operationInterface.antiIndulgenceStart(this.context, accountInterface.getGameToken(), verifideAge, null, new ResultCallback<String, String>() {
            @Override
            public void onFailure(String s) {

                // Only the "aind_finish" failure advances the queue; any other failure string
                // leaves the sequence at this step.
                if ("aind_finish".equals(s)) {
                    queue.next();
                }
            }

            @Override
            public void onSuccess(String s) {
                GameLogger.logDebugValues("AIndCheckShower", "onSuccess:" + s);

                queue.next();
            }
        });

        // The callback, not this return value, moves the queue on.
        return true;
    }

    @Override
    protected String getName() {
        return "AIndCheckShower";
    }
}
