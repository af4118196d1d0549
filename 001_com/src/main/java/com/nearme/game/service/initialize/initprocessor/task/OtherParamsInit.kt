/*
 * Does its work in the post-openid hook. With a non-null proxy context, it stores the channel read
 * from that context in ScreenUtil and fetches the open id, saving it to ScreenUtil.openId on
 * success; a failure leaves openId unchanged. GlobalConfig.state is set to 0 whether or not the
 * context is present.
 */
package com.nearme.game.service.initialize.initprocessor.task

import android.content.Context
import com.nearme.game.sdk.common.model.ApiRequest
import com.nearme.game.service.initialize.initprocessor.DefaultInitRequest
import com.nearme.game.service.processer.impl.InitProcessor
import com.nearme.gamecenter.sdk.base.IDataCallback
import com.nearme.gamecenter.sdk.base.logger.GameLogger
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil
import com.nearme.gamecenter.sdk.framework.utils.OpenIdUtil
import com.nearme.gamecenter.sdk.framework.utils.StringUtil
import com.oppo.config.GlobalConfig

class OtherParamsInit : DefaultInitRequest() {
  

    /**
     * openid获取成功
     */
    override fun afterOpenIdInit(
        plugin: Context?,
        proxy: Context?,
        request: ApiRequest?,
        initProcessor: InitProcessor
    ) {
        initOtherParam(proxy)
    }

    private fun initOtherParam(context: Context?) {
        GameLogger.logDebug(tag(), "initOtherParam")
        if (context != null) {
            // The channel is set before the fetch starts, so it is in place however the open id
            // request ends.
            ScreenUtil.setChannel(StringUtil.readChannel(context))
            OpenIdUtil.fetchOpenId(context, object : IDataCallback<String?, Exception?> {
                override fun onSuccess(data: String?) {
                    ScreenUtil.openId = data
                }

                override fun onFailed(e: Exception?) {

                }
            })
        }
        GlobalConfig.state = 0
    }

    override fun tag(): String {
        return "OtherParamsInit"
    }
}
