package com.talmerel.base.bean

/**
 * A call from the MSP process into the plug-in (or back): a command code and its text payload.
 */
class TalmeRelResult(var code: Int = 0, var result: String = "") {
    override fun toString(): String = "TalmeRelResult(code=$code, result=$result)"
}
