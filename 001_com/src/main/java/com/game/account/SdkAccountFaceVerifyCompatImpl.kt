package com.game.account

import android.content.Context
import android.os.Handler
import com.heytap.msp.account.bean.VerifyParam
import com.heytap.msp.sdk.AccountSdk
import com.nearme.gamecenter.sdk.base.logger.GameLogger
import com.nearme.gamecenter.sdk.framework.interactive.account.IAccountFaceVerifyCompatInterface
import com.nearme.gamecenter.sdk.framework.interactive.account.IAccountVerifyInterface
import com.nearme.gamecenter.sdk.framework.utils.DeviceUtil
import com.nearme.gamecenter.sdk.framework.utils.SdkUtil
import com.nearme.gamecenter.sdk.framework.utils.usercenter.UserCenterUtil
import com.platform.usercenter.sdk.verifysystembasic.cleansdk.AccountVerifyCleanAgent
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessParamConfig

/**
 * @Desc 人脸核验能力 (also the account service's verification for other businesses)
 */
class SdkAccountFaceVerifyCompatImpl : IAccountFaceVerifyCompatInterface, IAccountVerifyInterface {

    companion object {
        private const val TAG = "SdkAccountFaceVerifyCompatImpl"
    }

    override fun isSupportFaceScan(): Boolean {
        // The device brand picks the verification stack: the user-center for the three brands,
        // AccountSdk otherwise. startOperateVerify splits on the same check, so both methods must
        // stay in step.
        if (DeviceUtil.isThreeBrandsPhone()) {
            val versionCodeNew = UserCenterUtil.isUserCenterVersionSupported(SdkUtil.getApplicationContext(),
                82400, 8240000)
            // The !! throws if the user-center check returns null instead of treating it as
            // unsupported. Support needs both this check and the version check to pass.
            val needUpgrade = UserCenterUtil.isUserCenterSupported(SdkUtil.getApplicationContext())!!
            var result = needUpgrade && versionCodeNew
            GameLogger.logDebug(TAG, "isSupportFaceScan ThreeBrandsPhone:$result")
            return result
        } else {
            // 海外 人脸核验能力
            var result = AccountSdk.isSupportVerify()
            GameLogger.logDebug(TAG, "isSupportFaceScan OutgoingBrandsPhone:$result")
            return result
        }
    }

    override fun startOperateVerify(context: Context, accountToken: String?, handler: Handler) {
        // Face recognition's own registration: the business id differs between domestic and
        // overseas verification.
        val businessId: String = if (DeviceUtil.isThreeBrandsPhone()) {
            com.nearme.gamecenter.sdk.framework.entity.FaceRecognitionInfo.businessId
        } else {
            com.nearme.gamecenter.sdk.framework.entity.FaceRecognitionInfo.outgoingBusinessId
        }
        startOperateVerify(context, accountToken,
            com.nearme.gamecenter.sdk.framework.entity.FaceRecognitionInfo.appId,
            com.nearme.gamecenter.sdk.framework.entity.FaceRecognitionInfo.appKey,
            businessId, "VERIFY_TYPE", "0x01", handler)
    }

    /**
     * The same verification for another business (the real-name update): the caller's app id, key,
     * business id and operate type, and its request code (verifyFlag), which the result carries
     * back. The secret is face recognition's, whose app id and key the callers use.
     */
    override fun startOperateVerify(context: Context, token: String?, appId: String?, appKey: String?,
                                    businessId: String?, operateType: String?, verifyFlag: String?,
                                    handler: Handler) {
        val bizs: String = com.nearme.gamecenter.sdk.framework.entity.FaceRecognitionInfo.appSecret
        if (DeviceUtil.isThreeBrandsPhone()) {
            // 国内发起核验
            GameLogger.logDebug(TAG, "ThreeBrandsPhone startOperateVerify")
            // create() is asserted non-null, so a null config throws before the agent is called.
            // The token is passed as is, even when null.
            val verifyParam: VerifyBusinessParamConfig =
                VerifyBusinessParamConfig.Builder().addUserToken(token).bizk(appKey)
                    .bizs(bizs).businessId(businessId).appId(appId)
                    .requestCode(verifyFlag).create()!!
            AccountVerifyCleanAgent.startOperateVerify(context, verifyParam, handler)
        } else {
            // 海外发起核验
            GameLogger.logDebug(TAG, "OutgoingBrandsPhone startOperateVerify")
            AccountSdk.startVerify(VerifyParam.Builder().userToken(token).bizk(appKey)
                .bizs(bizs).businessId(businessId).appId(appId).operateType(operateType).create(),
                handler)
        }
    }

}
