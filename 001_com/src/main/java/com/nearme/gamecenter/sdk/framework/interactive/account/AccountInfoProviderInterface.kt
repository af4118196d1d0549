package com.nearme.gamecenter.sdk.framework.interactive.account

import com.nearme.gamecenter.sdk.framework.callback.ResultCallback

/**
 * The gender comes back through resultCallback, not as a return value.
 */
interface AccountInfoProviderInterface {
    /**
     * 获取指定账户的性别
     * @param token 账户的token
     * @param pkgName 应用的包名
     * @param resultCallback 结果回调
     */
    fun getGender(token: String?, pkgName: String?, resultCallback: ResultCallback?)
}
