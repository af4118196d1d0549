package com.talmerel.base.bean

import com.nearme.game.sdk.common.model.ApiResult

/**
 * The answer to a [GameBizRequestBean], sent back to the game.
 */
class GameBizResultBean(var apiResult: ApiResult?) {
    override fun toString(): String = "GameBizResultBean(requestCode=${apiResult?.requestCode})"
}
