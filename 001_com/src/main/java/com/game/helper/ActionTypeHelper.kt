/*
 * Classifies a GameBizRequestBean purely by comparing its apiRequest.requestCode with fixed codes.
 * The four code sets do not overlap, so a request matches at most one of these checks, and a code
 * outside all sets matches none.
 */
package com.game.helper

import com.talmerel.base.bean.GameBizRequestBean

object ActionTypeHelper {

    fun isLoginType(gameBizRequestBean: GameBizRequestBean): Boolean {
        return 7001 == gameBizRequestBean.apiRequest.requestCode
    }

    fun isInitType(gameBizRequestBean: GameBizRequestBean): Boolean {
        return 10004 == gameBizRequestBean.apiRequest.requestCode ||
                10006 == gameBizRequestBean.apiRequest.requestCode
    }

    fun isFaceScanTestType(gameBizRequestBean: GameBizRequestBean): Boolean {
        return 7008 == gameBizRequestBean.apiRequest.requestCode ||
                7007 == gameBizRequestBean.apiRequest.requestCode ||
                7027 == gameBizRequestBean.apiRequest.requestCode
    }

    fun isPayType(gameBizRequestBean: GameBizRequestBean): Boolean {
        return 41003 == gameBizRequestBean.apiRequest.requestCode
    }

}
