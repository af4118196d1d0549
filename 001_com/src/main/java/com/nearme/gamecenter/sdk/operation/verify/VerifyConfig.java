package com.nearme.gamecenter.sdk.operation.verify;

import com.nearme.game.sdk.common.config.Constants;
import com.nearme.gamecenter.sdk.framework.entity.FaceRecognitionInfo;

/**
 * The account-verification service registration used to update real-name information: the app id
 * and key are the ones face recognition registered; the business id and operate type are the
 * real-name update's own. Constants.ENV equal to 0 selects the ENV_0 set.
 */
public final class VerifyConfig {

    private VerifyConfig() {
    }

    public static String getAppId() {
        return FaceRecognitionInfo.INSTANCE.getAppId();
    }

    public static String getAppKey() {
        return FaceRecognitionInfo.INSTANCE.getAppKey();
    }

    public static String getBusinessId() {
        return Constants.ENV == 0 ? "YOUR_REAL_NAME_BUSINESS_ID_ENV_0" : "YOUR_REAL_NAME_BUSINESS_ID";
    }

    public static String getOperateType() {
        return "VERIFY_TYPE";
    }
}
