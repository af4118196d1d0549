/*
 * Runs game lifecycle hooks from request codes: 7040 calls GameHook.onGameStart and 7041 calls
 * GameHook.onGameStop. Any other code and null requests are ignored.
 */
package com.nearme.game.intercepter

import com.talmerel.base.bean.GameBizRequestBean
import com.talmerel.base.bean.GameBizResultBean
import com.nearme.game.sdk.common.hook.GameHook
import com.nearme.gamecenter.sdk.base.logger.GameLogger

class GameLifecycleInterceptor:IGameLifecycleInterceptor {
    private val TAG = "GameLifecycleInterceptor"

    override fun onRequest(request: GameBizRequestBean?) {
        when(request?.apiRequest?.requestCode){
            7040->{
                GameLogger.logDebug(TAG,"intercept onGameStart()")
                GameHook.onGameStart()
            }
            7041->{
                GameLogger.logDebug(TAG,"intercept onGameStop()")
                GameHook.onGameStop()
            }
            else->{}
        }

    }

    /**
     * Responses are ignored; only requests drive the lifecycle hooks.
     */
    override fun onResponse(response: GameBizResultBean?, code: Int?) {

    }
}
