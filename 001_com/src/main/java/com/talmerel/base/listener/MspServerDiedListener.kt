package com.talmerel.base.listener

import com.talmerel.base.callback.IMspServerDiedListener

/** The same listener under the name the MSP mode uses. */
interface MspServerDiedListener : IMspServerDiedListener
