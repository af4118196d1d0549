/*
 * Decides whether the calling game's package gets call-payment monitoring, using two cloud-config
 * lists fetched one after the other. execute looks up CallPaymentProtectManager and asks cloud
 * config for the white list. A usable white list decides on its own. The black list is fetched
 * only when the white-list value is empty, equals its default marker, or holds no entry shaped
 * like a package name. The "callPayment" success path also sets the manager's monitor flag, and
 * every other path finishes with a failure message. whiteList and blackList are each filled just
 * before the check that reads them.
 */
package com.nearme.game.service.processer.impl;

import android.content.Context;
import android.text.TextUtils;

import com.nearme.game.sdk.common.model.ApiRequest;
import com.nearme.game.service.processer.AbstractProcessor;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.framework.cloud.CloudConfigImpl;
import com.nearme.gamecenter.sdk.framework.interactive.ResultHandler;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.operation.help.CallPaymentProtectManager;

public class CallPaymentCheckProcessor extends AbstractProcessor {

    private CallPaymentProtectManager protectManager;

    public CallPaymentCheckProcessor(Context context, Context appContext, ApiRequest request, ResultHandler resultHandler) {
        super(context, appContext, request, resultHandler);
    }

    @Override
    public void execute() {
        GameLogger.logDebug("CheckCallPaymentListProcessor", "触发切支付拉云控操作");
        // Without a context there is no package name to compare, so the request returns without
        // finishing.
        if (this.context == null) {
            return;
        }
        try {
            this.protectManager = ServiceLocator.getService(CallPaymentProtectManager.class);
            // The second argument is the default value. When it comes back unchanged,
            // onWhiteListResult treats it as "no white list" and falls through to the black list.
            CloudConfigImpl.getInstance().cloudConfig("CallPaymentProtectPkgWhiteList", "default_white_list", (s) -> {
                onWhiteListResult(s);
            });
        } catch (Throwable throwable) {
            GameLogger.logError("CheckCallPaymentListProcessor", "processRequest occur error: " + throwable.getMessage());
        }
    }

    private String[] whiteList;
    private String[] blackList;

    // 白名单无有效配置时再拉取黑名单
    private void onWhiteListResult(String result) {
        GameLogger.logDebug("CheckCallPaymentListProcessor", "white list result = " + result);
        // A white list counts if it is non-empty, is not the default marker, and has at least one
        // well-formed package entry.
        if(!TextUtils.isEmpty(result) && !"default_white_list".equals(result) && isValidPackageList(result)) {
            whiteList = result.split(",");
            checkWhiteList();
        } else {
            CloudConfigImpl.getInstance().cloudConfig("CallPaymentProtectPkgBlackList", "default_black_list", (s) -> {
                onBlackListResult(s);
            });
        }
    }

    private void onBlackListResult(String result) {
        GameLogger.logDebug("CheckCallPaymentListProcessor", "black list result = " + result);
        // An unusable black list means neither list is configured, so the request fails and
        // monitoring stays off.
        if (TextUtils.isEmpty(result) || "default_black_list".equals(result) || !isValidPackageList(result)) {
            this.finishWithFailure("no need to check cut payment");
        } else {
            blackList = result.split(",");
            checkBlackList();
        }
    }

    private static boolean isValidPackageName(String item) {
        // The whole string must match, and the second group needs at least one dot segment. For
        // example, "com.game.app" passes, but "app" (no dot) and "com. app" (space) fail.
        return item.matches("([a-zA-Z_]\\w*)+([.][a-zA-Z_]\\w*)+");
    }

    /**
     * Items are trimmed before testing, and one valid item is enough. For example, "x, com.a.b" is
     * accepted because "com.a.b" matches.
     */
    private boolean isValidPackageList(String list) {
        String[] items = list.split(",");
        for (String trimmed : items) {
            trimmed = trimmed.trim();
            if (isValidPackageName(trimmed)) {
                return true;
            }
        }
        return false;
    }

    private void checkBlackList() {
        if (blackList != null && blackList.length > 0) {
            for (String pkg : blackList) {
                // An entry matches only if it equals the package name exactly.
                if (this.context.getPackageName().equals(pkg)) {
                    this.finishWithFailure("in black list");
                    return;
                }
            }
        }
        // Any package not found in the black list gets monitoring turned on and a success result.
        if (this.protectManager != null) {
            this.protectManager.setNeedMonitorCallPayment(true);
        }
        this.finishSuccessWithMessage("callPayment");
    }

    private void checkWhiteList() {
        if (whiteList != null && whiteList.length > 0) {
            for (String pkg : whiteList) {
                // Only an exact package match succeeds. Any package missing from a configured
                // white list is refused, and the black list is not consulted.
                if (this.context.getPackageName().equals(pkg)) {
                    this.finishSuccessWithMessage("callPayment");
                    if (this.protectManager != null) {
                        this.protectManager.setNeedMonitorCallPayment(true);
                    }
                    return;
                }
            }
        }
        this.finishWithFailure("not in white list");
    }
}
