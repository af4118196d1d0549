/*
 * A contract for handling a game business request, where implementations receive both the Android
 * Service and the request bean.
 */
package com.nearme.game.mode

import android.app.Service
import com.talmerel.base.bean.GameBizRequestBean

interface IGameMode {
fun doGameServiceAction(service: Service, gameBizRequestBean: GameBizRequestBean)
}
