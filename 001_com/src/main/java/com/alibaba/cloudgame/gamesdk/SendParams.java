/*
 * Options passed with each send: whether an acknowledgement is needed, and a timeout value.
 */
package com.alibaba.cloudgame.gamesdk;

public class SendParams {
    public boolean needAck;
    public int timeOut;
    public SendParams(boolean ack, int timeOut) {
        this.needAck = ack;
        this.timeOut = timeOut;
    }
}
