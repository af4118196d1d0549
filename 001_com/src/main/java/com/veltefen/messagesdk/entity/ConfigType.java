/*
 * Lists the three kinds of config entry that an ObserverItem can carry.
 */
package com.veltefen.messagesdk.entity;

public enum ConfigType {
    UN_KNOW, CONFIG_INFO, PAY_INFO;
}
