/*
 * Reports whether face scanning can be used. It succeeds with no message when the user-center
 * component is available and passes a version check. Otherwise it fails with a null message.
 */
package com.nearme.game.service.processer.impl;

import android.content.Context;

import com.nearme.game.sdk.common.model.ApiRequest;
import com.nearme.game.service.processer.AbstractProcessor;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.framework.interactive.ResultHandler;
import com.nearme.gamecenter.sdk.framework.utils.SdkUtil;
import com.nearme.gamecenter.sdk.framework.utils.usercenter.UserCenterUtil;

public class FaceScanSupportProcessor extends AbstractProcessor {
    private static final String TAG = "m";

    public FaceScanSupportProcessor(Context context, Context appContext, ApiRequest apiRequest, ResultHandler resultHandler) {
        super(context, appContext, apiRequest, resultHandler);
    }

    @Override
    public void execute() {
        if (isFaceScanSupported()) {
            finishSuccess();
        } else {
            finishWithFailure(null);
        }
    }

    private boolean isFaceScanSupported() {
        // Both numeric thresholds go straight to UserCenterUtil.isVersionSupported. This line only
        // passes them on and gives them no meaning.
        boolean versionSupported = UserCenterUtil.isVersionSupported(SdkUtil.getApplicationContext(), 82400, 8240000);
        // Both the availability check and the version check must be true. The version check has
        // already run, whatever the availability result.
        boolean supportFaceScan = UserCenterUtil.isAvailable(SdkUtil.getApplicationContext()) && versionSupported;
        String moduleName = TAG;
        GameLogger.logDebug(moduleName, new Object[]{"supportFaceScan support face: " + supportFaceScan});
        return supportFaceScan;
    }
}
