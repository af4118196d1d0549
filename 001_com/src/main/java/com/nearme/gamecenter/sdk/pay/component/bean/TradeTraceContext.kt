package com.nearme.gamecenter.sdk.pay.component.bean

/** The pay trace id and the trade's source, carried in the cashier's expandInfo. */
class TradeTraceContext(val traceId: String?, val source: TradeTraceSource?)
