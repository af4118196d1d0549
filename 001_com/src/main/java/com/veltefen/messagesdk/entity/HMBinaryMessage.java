/*
 * An HMMessage subtype that carries a raw byte payload and a message id; the payload array is
 * stored and returned as the same reference.
 */
package com.veltefen.messagesdk.entity;

import java.util.Arrays;

public class HMBinaryMessage extends HMMessage {
    private byte[] payload;
    /**
     * mid is public, so it can be written directly as well as through setMid.
     */
    public String mid;

    public HMBinaryMessage() {
    }

    public String getMid() {
        return mid;
    }

    public byte[] getPayload() {
        return payload;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setPayload(byte[] payload) {
        this.payload = payload;
    }

    @Override
    public String toString() {
        // Arrays.toString prints each byte as a signed decimal, and prints null when no payload is
        // set.
        return "HMBinaryMessage{" +
                "payload=" + Arrays.toString(payload) +
                ", mid='" + mid + '\'' +
                '}';
    }
}
