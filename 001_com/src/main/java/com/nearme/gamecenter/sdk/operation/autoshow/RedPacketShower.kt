/*
 * Runs one auto-show step that asks the server whether a red packet was delivered for this game
 * and the current account token, shows a toast when one was, and then lets the auto-show queue
 * move on. showFragment only sends the request. The queue advances later from the callback, on
 * both the response path and the ignore path, so the next item waits for the network reply.
 */
package com.nearme.gamecenter.sdk.operation.autoshow

import android.content.Context
import com.nearme.gamecenter.sdk.framework.interactive.AccountInterface
import com.nearme.gamecenter.sdk.framework.network.DtoCallback
import com.nearme.gamecenter.sdk.framework.network.GcSdkNetBizManager
import com.nearme.gamecenter.sdk.framework.network.request.impl.RedPacketRequest
import com.belraren.ServiceLocator
import com.nearme.gamecenter.sdk.framework.utils.SdkUtil
import com.nearme.gamecenter.sdk.framework.utils.ToastUtil
import com.nearme.gamecenter.sdk.operation.R
import com.oppo.game.sdk.domain.dto.welfare.RedPacketDto

class RedPacketShower(context: Context, autoShowQueue: AutoShowQueue) :
    BaseAutoShowDialog(context, autoShowQueue) {
    override fun showFragment(): Boolean {
        val ai = ServiceLocator.getService(AccountInterface::class.java)
        GcSdkNetBizManager.getInstance().sendDtoRequest(
            RedPacketRequest(
                SdkUtil.getPackageName(),
                ai.getGameOrSdkOrUCToken()
            ),
            object : DtoCallback<Any?> {
                override fun onDtoResponse(dto: Any?) {
                    handleRedPacket(dto as RedPacketDto?)
                }

                fun handleRedPacket(dto: RedPacketDto?) {
                    // A null dto, or one without a packet, shows nothing but still advances the
                    // queue.
                    if (dto != null && dto.isHasRedPacket) {
                        ToastUtil.showToastById(
                            context,
                            R.string.gcsdk_red_packet_delivered
                        )
                    }
                    queue?.next()
                }

                override fun onDtoIgnore(code: String?, msg: String?) {
                    queue?.next()
                }
            })
        // Returns true without waiting for the reply.
        return true
    }

    override fun getName(): String {
        return "RedPacketShower"
    }
}
