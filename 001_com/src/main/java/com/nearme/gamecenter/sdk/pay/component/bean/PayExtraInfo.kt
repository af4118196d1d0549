package com.nearme.gamecenter.sdk.pay.component.bean

/** The JSON object sent as expandInfo to the cashier. */
class PayExtraInfo(val tradeTraceContext: TradeTraceContext?)
