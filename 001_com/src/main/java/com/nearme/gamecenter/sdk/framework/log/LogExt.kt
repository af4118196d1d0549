package com.nearme.gamecenter.sdk.framework.log

import com.nearme.gamecenter.sdk.framework.SdkLogger

/** Logs [msg] at debug level with this string as the tag. */
fun String.logd(msg: String?) = SdkLogger.logDebug(this, msg)
