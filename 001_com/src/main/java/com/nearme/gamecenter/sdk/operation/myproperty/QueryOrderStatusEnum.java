package com.nearme.gamecenter.sdk.operation.myproperty;

/**
 * State of one order row, read from its order status and trade status. An order paid (1) whose
 * trade is done (1) is SUCCESS; paid but not yet delivered is DELAY; a failed (2) or closed (3)
 * order is FAIL; anything else is still PROCESSING.
 */
public enum QueryOrderStatusEnum {
    SUCCESS,
    DELAY,
    FAIL,
    PROCESSING;

    private static final int ORDER_PAID = 1;
    private static final int ORDER_FAILED = 2;
    private static final int ORDER_CLOSED = 3;
    private static final int TRADE_DONE = 1;

    public static QueryOrderStatusEnum getStatus(int orderStatus, int tradeStatus) {
        if (orderStatus == ORDER_PAID) {
            return tradeStatus == TRADE_DONE ? SUCCESS : DELAY;
        }
        if (orderStatus == ORDER_FAILED || orderStatus == ORDER_CLOSED) {
            return FAIL;
        }
        return PROCESSING;
    }
}
