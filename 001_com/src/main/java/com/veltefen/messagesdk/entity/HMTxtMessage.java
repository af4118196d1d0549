/*
 * An HMMessage subtype for a text message: sender and receiver ids, a uid, numeric type and ack
 * fields, a message id and a string payload, all filled through setters after the no-arg
 * constructor.
 */
package com.veltefen.messagesdk.entity;

public class HMTxtMessage extends HMMessage {
    private String from, to;
    private String uid;
    /**
     * type and ack stay 0 until they are set.
     */
    private int type, ack;
    /**
     * mid is public, so it can be written directly as well as through setMid.
     */
    public String mid;
    private String payload;



    public HMTxtMessage() {
    }

    public int getAck() {
        return ack;
    }

    public String getFrom() {
        return from;
    }

    public String getMid() {
        return mid;
    }

    public String getPayload() {
        return payload;
    }

    public String getTo() {
        return to;
    }

    public int getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    public void setAck(int ack) {
        this.ack = ack;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        // Prints mid first and payload last, which is not the order the fields are declared in;
        // null strings appear as null inside the quotes.
        return "HMTxtMessage{" +
                "mid='" + mid + '\'' +
                ", type=" + type +
                ", to='" + to + '\'' +
                ", from='" + from + '\'' +
                ", uid='" + uid + '\'' +
                ", ack=" + ack +
                ", payload='" + payload + '\'' +
                '}';
    }
}
