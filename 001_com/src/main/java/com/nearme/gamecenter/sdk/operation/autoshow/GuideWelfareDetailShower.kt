/*
 * Auto-show step that requests a media pop-up from the gift view model and opens the guide welfare
 * detail page in a routed container, but only when canJump allows it. showFragment returns true as
 * soon as the request is sent, so the result arrives later through the DtoCallback. An ignored
 * response advances the AutoShowInterface queue. A response routes to the detail page using the
 * DTO's welfare id, welfare type and command type.
 */
package com.nearme.gamecenter.sdk.operation.autoshow

import android.content.Context
import com.heytap.cdo.component.router.ActivityRouteBuilder
import com.nearme.gamecenter.sdk.base.logger.GameLogger
import com.nearme.gamecenter.sdk.framework.interactive.AutoShowInterface
import com.nearme.gamecenter.sdk.framework.router.Router
import com.belraren.ServiceLocator
import com.nearme.gamecenter.sdk.framework.network.DtoCallback
import com.nearme.gamecenter.sdk.framework.utils.SdkUtil
import com.nearme.gamecenter.sdk.operation.home.gamegift.viewmodel.GameGiftViewModel
import com.oppo.game.sdk.domain.dto.MediaPopUpDto

class GuideWelfareDetailShower(val context: Context, val queue: AutoShowQueue) :
    BaseAutoShowDialog(context, queue) {

    /**
     * A new instance is created on each showFragment call, before makeGetWelfareMarkingRequest
     * reads it through the safe call.
     */
    private var mGameGiftViewModel: GameGiftViewModel? = null

    override fun showFragment(): Boolean {
        GameLogger.logDebug(TAG, "GuideGiftDetailShower showFragment")
        mGameGiftViewModel = GameGiftViewModel()
        if(canJump()) {
            GameLogger.logDebug(TAG, "canJump");
            makeGetWelfareMarkingRequest()
            return true
        }
        return false
    }

    init {
        setShowInternational(true)
    }


    override fun getName(): String {
        return TAG
    }

    private fun canJump(): Boolean{
        // Jumping is allowed when the named assistant package is not installed, or when SdkUtil's
        // version-90 check passes. Otherwise showFragment returns false and no request is made.
        return !SdkUtil.isAssistantInstalled(context, "com.oplus.games") || SdkUtil.checkGameSpaceVersion90(context)
    }

    /**
     * 进入游戏弹窗
     */
    private fun makeGetWelfareMarkingRequest() { // 标记是否有礼包资格
        mGameGiftViewModel?.loadMediaPopUp(object : DtoCallback<MediaPopUpDto?> {
            override fun onDtoIgnore(code: String?, resultMsg: String?) {
                GameLogger.logDebug(
                    TAG,
                    "getWelfareMarkingRequest onFailed code=$code resultMsg=$resultMsg"
                )
                // Only the ignore path advances the queue here; a response hands control to
                // jumpToGuideWelfareDialog instead.
                ServiceLocator.get(AutoShowInterface::class.java).next()
            }

            override fun onDtoResponse(dto: MediaPopUpDto?) {
                GameLogger.logDebug(TAG, "getWelfareMarkingRequest onSuccess")
                jumpToGuideWelfareDialog(dto)
            }
        })
    }

    /**
     * 跳转 - 引导福利详情弹窗
     */
    private fun jumpToGuideWelfareDialog(dto: MediaPopUpDto?) {
        // A null DTO returns here without routing.
        if (dto == null) {
            return
        }
        val welfareId = dto.welfareId
        val welfareType = dto.welfareType
        val commandType = dto.commandType
        // welfareType and commandType must be non-null because of the !! unwraps below. The
        // container fragment is chosen by the URL in BUNDLE_KEY_FRAG_URL.
        val buildRoute = ActivityRouteBuilder(context, Router.build("/container"))
            .putString("BUNDLE_KEY_FRAG_URL", "games://sdk/guide_welfare_detail")
            .putString("BUNDLE_KEY_WELFARE_ID", welfareId)
            .putInt("BUNDLE_KEY_WELFARE_TYPE", welfareType!!)
            .putInt("BUNDLE_KEY_OPEN_TYPE", commandType!!)
            .putInt("BUNDLE_KEY_DIALOG_TITTLE_STYLE", 6)
        val mediaSource = dto.mediaSource
        // This is Kotlin's null-safe String.equals, so a null mediaSource just skips the
        // entry-mode extra. Only the one listed source package adds it.
        if (mediaSource.equals("com.heytap.quicksearchbox")) {
            buildRoute.putString("BUNDLE_KEY_ENTER_MOD", "quansou")
        }
        buildRoute.prepare().start()
    }

    companion object {
        private const val TAG = "GuideGiftDetailShower"
    }
}
