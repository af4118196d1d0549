package com.nearme.gamecenter.sdk.pay.facerecognition

import com.nearme.game.sdk.common.config.Constants
import com.nearme.gamecenter.sdk.base.logger.GameLogger
import com.nearme.gamecenter.sdk.framework.network.DtoCallback
import com.oppo.game.sdk.domain.dto.facescan.FaceScanTicketResp
import com.platform.usercenter.tools.env.IEnvConstant

/**
 * <b>描   述：</b> 人脸识别<br></br>
 */
class FaceScanActivity {

    // 上报人脸识别结果的回调
    fun reportFaceScanResult(): DtoCallback<FaceScanTicketResp?> {
        // Only logs. The ticket is not passed on anywhere.
        return object : DtoCallback<FaceScanTicketResp?> {
            override fun onDtoResponse(t: FaceScanTicketResp?) {
                GameLogger.logDebug(
                    "FaceScanActivity",
                    "reportFaceScanResult#onDtoResponse " + t
                )
            }

            /**
             * code and msg are not logged. Every ignored response is logged as an unknown error.
             */
            override fun onDtoIgnore(code: String?, msg: String?) {
                GameLogger.logDebug("FaceScanActivity", "reportFaceScanResult#onDtoIgnore 未知异常")
            }
        }
    }

    // 环境配置：正式环境为 0，其余为 1
    fun setEnv(): IEnvConstant {
        return object : IEnvConstant {
            override fun ENV(): Int {
                // Any nonzero Constants.ENV, whatever its value, maps to 1.
                return if (Constants.ENV == 0) 0 else 1
            }

            override fun DEBUG(): Boolean {
                // Reports non-debug in every environment.
                return false
            }
        }
    }
}
