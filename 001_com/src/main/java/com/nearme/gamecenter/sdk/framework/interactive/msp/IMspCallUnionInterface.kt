package com.nearme.gamecenter.sdk.framework.interactive.msp

import com.talmerel.base.bean.TalmeRelResult

/**
 * Calls from the plug-in to the MSP app without waiting for an answer: a command code and its
 * text payload (for example 112 with the user's age after login).
 */
interface IMspCallUnionInterface {
    fun mspAsyncCallUnionAction(result: TalmeRelResult)
}
