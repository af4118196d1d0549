/*
 * Interface exposing an integer union module code from its implementer.
 */
package com.nearme.gamecenter.sdk.framework.interactive.msp

/**
 * 联运通用能力接口
 */
interface ITalmeRelModuleInterface {
    fun getUnionModuleCode(): Int
}
