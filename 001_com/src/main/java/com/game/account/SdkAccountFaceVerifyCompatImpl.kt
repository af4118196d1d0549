package com.game.account

import android.content.Context
import android.os.Handler
import com.heytap.msp.account.bean.VerifyParam
import com.heytap.msp.sdk.AccountSdk
import com.nearme.gamecenter.sdk.base.logger.GameLogger
import com.nearme.gamecenter.sdk.framework.interactive.account.IAccountFaceVerifyCompatInterface
import com.nearme.gamecenter.sdk.framework.utils.DeviceUtil
import com.nearme.gamecenter.sdk.framework.utils.SdkUtil2 as SdkUtil
import com.nearme.gamecenter.sdk.framework.utils.usercenter.UserCenterUtil
import com.platform.usercenter.sdk.verifysystembasic.cleansdk.AccountVerifyCleanAgent
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessParamConfig

/**
 * @Desc 人脸核验能力
 */
class SdkAccountFaceVerifyCompatImpl : IAccountFaceVerifyCompatInterface {

    companion object {
        private const val TAG = "SdkAccountFaceVerifyCompatImpl"
    }

    override fun isSupportFaceScan(): Boolean {
        // The device brand picks the verification stack: the user-center for the three brands,
        // AccountSdk otherwise. startOperateVerify splits on the same check, so both methods must
        // stay in step.
        if (DeviceUtil.isThreeBrandsPhone()) {
            val versionCodeNew = UserCenterUtil.isUserCenterVersionSupported(SdkUtil.getApplicationContext2(),
                82400, 8240000)
            // The !! throws if the user-center check returns null instead of treating it as
            // unsupported. Support needs both this check and the version check to pass.
            val needUpgrade = UserCenterUtil.isUserCenterSupported(SdkUtil.getApplicationContext2())!!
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
        // Key, secret and app id are shared by both paths. Only the business id differs between
        // domestic and overseas verification.
        val bizk: String = com.nearme.gamecenter.sdk.framework.entity.FaceRecognitionInfo.appKey
        val bizs: String = com.nearme.gamecenter.sdk.framework.entity.FaceRecognitionInfo.appSecret
        val appId: String = com.nearme.gamecenter.sdk.framework.entity.FaceRecognitionInfo.appId
        if (DeviceUtil.isThreeBrandsPhone()) {
            // 国内发起核验
            GameLogger.logDebug(TAG, "ThreeBrandsPhone startOperateVerify")
            val businessId: String =
                com.nearme.gamecenter.sdk.framework.entity.FaceRecognitionInfo.businessId
            // create() is asserted non-null, so a null config throws before the agent is called.
            // accountToken is passed as is, even when null.
            val verifyParam: VerifyBusinessParamConfig =
                VerifyBusinessParamConfig.Builder().addUserToken(accountToken).bizk(bizk)
                    .bizs(bizs).businessId(businessId).appId(appId)
                    .requestCode("0x01").create()!!
            AccountVerifyCleanAgent.startOperateVerify(context, verifyParam, handler)
        } else {
            // 海外发起核验
            GameLogger.logDebug(TAG, "OutgoingBrandsPhone startOperateVerify")
            val businessId: String =
                com.nearme.gamecenter.sdk.framework.entity.FaceRecognitionInfo.outgoingBusinessId
            AccountSdk.startVerify(VerifyParam.Builder().userToken(accountToken).bizk(bizk)
                .bizs(bizs).businessId(businessId).appId(appId).operateType("VERIFY_TYPE").create(),
                handler)
        }
    }

}
