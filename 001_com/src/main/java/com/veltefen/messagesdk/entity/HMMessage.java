package com.veltefen.messagesdk.entity;

/**
 * <p>具体的消息实体</p>
 */
public class HMMessage {
}
