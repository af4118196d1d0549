/*
 * Declares cloud-control lookups for string configs and boolean switches, each available
 * synchronously or through an AsyncResult callback, with callers passing a default alongside the
 * key.
 */
package com.nearme.gamecenter.sdk.framework.interactive

interface CloudConfigInterface {
    /**
     * 获取云控配置的值,同步返回结果
     */
    fun cloudConfig(key: String?, defaultValue: String?): String?

    /**
     * 获取云控配置的值,通过接口回调结果.
     */
    fun cloudConfig(key: String?, defaultValue: String?, result: AsyncResult<String?>?)

    /**
     * 获取云控开关,同步返回结果
     */
    fun cloudSwitch(key: String?, defaultValue: Boolean): Boolean

    /**
     * 获取云控开关,使用异步结果回调.
     */
    fun cloudSwitch(key: String?, defaultValue: Boolean, result: AsyncResult<Boolean?>?)
}
