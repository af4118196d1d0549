package com.nearme.gamecenter.sdk.pay.component.bean

/** Where a trade comes from: the order's channel and the game's package. */
class TradeTraceSource(val channel: String?, val pkgName: String?)
