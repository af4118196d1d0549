package com.talmerel.base.callback

/** Told when the MSP server process dies. */
interface IMspServerDiedListener {
    fun onMspServerDied()
}
