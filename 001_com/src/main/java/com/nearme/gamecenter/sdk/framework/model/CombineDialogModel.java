package com.nearme.gamecenter.sdk.framework.model;

/**
 * One popup of the combined popup queue: its show position (the popup's kind times ten, e.g. 140
 * for the rebate popup of kind 14), the server's data for it, and when it was queued.
 */
public class CombineDialogModel<T> {
    private final int showPosition;
    private final T data;
    private final long time;
    /** The class of the data, so that a stored queue can read the data back as that class. */
    private String className;

    public CombineDialogModel(int showPosition, T data) {
        this.showPosition = showPosition;
        this.data = data;
        this.time = System.currentTimeMillis();
    }

    /** The popup's kind (7 birthday, 8 level up, ... 14 rebate, 15 voucher shop, 16 sign-in). */
    public int getType() {
        return showPosition / 10;
    }

    /** The kind, which is also the popup's priority level in the queue. */
    public int getLevel() {
        return getType();
    }

    public int getPosition() {
        return showPosition;
    }

    public T getData() {
        return data;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public long getTime() {
        return time;
    }

    @Override
    public String toString() {
        return "CombineDialogModel{position=" + showPosition + ", data=" + data + '}';
    }
}
