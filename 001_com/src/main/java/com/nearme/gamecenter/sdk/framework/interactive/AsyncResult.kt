package com.nearme.gamecenter.sdk.framework.interactive

/**
 * 异步调用结果回调
 */
interface AsyncResult<T> {
    /**
     * 调用结果
     *
     * @param result
     */
    fun onResult(result: T)
}
