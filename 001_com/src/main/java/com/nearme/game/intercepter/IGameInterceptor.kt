package com.nearme.game.intercepter

import android.app.Service
import com.talmerel.base.bean.GameBizRequestBean

/**
 * 游戏转发接口
 */
interface IGameInterceptor {
    /**
     * 根据业务请求信息进行处理
     * @param service 宿主服务
     * @param gameBizBean 业务请求[GameBizRequestBean]
     */
    fun onInterceptor(service: Service, gameBizBean: GameBizRequestBean)
}
