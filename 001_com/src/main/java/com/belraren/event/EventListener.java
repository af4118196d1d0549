/*
 * Callback that receives an event id and its payload.
 */
package com.belraren.event;

/**
 * 事件监听器
 */
public interface EventListener {
    void onEvent(int events, Object data);
}
