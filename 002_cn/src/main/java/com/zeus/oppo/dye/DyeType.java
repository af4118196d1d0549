package com.zeus.oppo.dye;

/**
 * 染色类型: ORDER asks the order attribution api, LOGIN the login one.
 */
public enum DyeType {
    LOGIN,
    ORDER
}
