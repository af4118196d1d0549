/*
 * Holds the face-recognition initialization values (appId, appKey, appSecret, businessId,
 * outgoingBusinessId); each one picks one of two strings depending on whether Constants.ENV equals
 * 0.
 */
package com.nearme.gamecenter.sdk.framework.entity

import com.nearme.game.sdk.common.config.Constants

/**
 * Each value is computed once, when the object is first accessed, so later changes to
 * Constants.ENV are not picked up.
 */
object FaceRecognitionInfo {

    /**
     * 刷脸初始化使用，申请的appId
     */
    val appId = if (Constants.ENV == 0) "YOUR_APP_ID_ENV_0" else "YOUR_APP_ID"

    /**
     * 刷脸初始化使用，申请的appKey
     */
    val appKey = if (Constants.ENV == 0) "YOUR_APP_KEY_ENV_0" else "YOUR_APP_KEY"

    /**
     * 刷脸初始化使用，申请的appSecret
     */
    val appSecret = if (Constants.ENV == 0) "YOUR_APP_SECRET_ENV_0" else "YOUR_APP_SECRET"

    /**
     * 刷脸初始化使用，申请的businessId
     */
    val businessId = if (Constants.ENV == 0) "YOUR_BUSINESS_ID_ENV_0" else "YOUR_BUSINESS_ID"

    /**
     * 刷脸初始化使用，申请的appOutgoingBusinessId
     */
    val outgoingBusinessId = if (Constants.ENV == 0) "YOUR_OUTGOING_BUSINESS_ID_ENV_0" else "YOUR_OUTGOING_BUSINESS_ID"

}
