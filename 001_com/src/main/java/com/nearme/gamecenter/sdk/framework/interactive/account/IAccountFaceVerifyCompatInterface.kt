/*
 * Declares face verification for the account center: isSupportFaceScan reports support, and
 * startOperateVerify returns nothing, so the caller receives its result asynchronously.
 */
package com.nearme.gamecenter.sdk.framework.interactive.account

import android.content.Context
import android.os.Handler

/**
 * 账户中心face相关 操作交互接口
 */
interface IAccountFaceVerifyCompatInterface {

    /**
     * 判断是否支持刷脸功能
     */
    fun isSupportFaceScan(): Boolean

    /**
     * 开启刷脸操作，等待返回结果
     */
    fun startOperateVerify(context: Context, accountToken: String?, handler: Handler)

    companion object {
        /**
         * TAG
         */
        private const val TAG = "IAccountFaceVerifyCompatInterface"
    }
}
