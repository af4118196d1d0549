package com.talmerel.base.callback

/** Told when the MSP app download dialog goes away, with the code it closed with. */
interface IMspAppDownLoadingDismissListener {
    fun onDismiss(code: Int)
}
