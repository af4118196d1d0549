/*
 * Carries out the shield's retry button according to retry type. Type 1 reloads the app and system
 * ids. Type 2 fetches pay-lock data again using the account's game token and the stored
 * showImmediately flag. Any other type does nothing, and both paths return silently when a
 * required service is not registered.
 */
package com.nearme.gamecenter.sdk.operation.locksheild;

import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.framework.interactive.AccountInterface;
import com.nearme.gamecenter.sdk.framework.interactive.PreloadInterface;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.utils.SdkUtil;

/**
 * 重试
 */
public class RetryRequestManager {

    public static void reload(int retryType) {
        PreloadInterface preloadInterface = ServiceLocator.get(PreloadInterface.class);
        if (preloadInterface == null) {
            return;
        }
        switch (retryType) {
            case 1: { // 重新初始化
                preloadInterface.loadAppIdAndSysId(SdkUtil.getApplicationContext());
                GameLogger.logDebug("RetryRequestManager", "reload::RELOAD_INIT");
                break;
            }
            case 2: { // 重新拉取支付锁数据
                AccountInterface accountInterface = ServiceLocator.get(AccountInterface.class);
                if (accountInterface == null) {
                    return;
                }
                // The stored showImmediately flag is passed back, so the reload uses the value the
                // last execProcess recorded.
                preloadInterface.loadPayLockData(accountInterface.getGameToken(),
                        SdkUtil.getApplicationContext(), PayLockManager.getInstance().isShowImmediately());
                GameLogger.logDebug("RetryRequestManager", "reload::BTN_TYPE_PAYLOCK_RETRY");

                break;
            }
            default: {
                break;
            }
        }
    }
}
