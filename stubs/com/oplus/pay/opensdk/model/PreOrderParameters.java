/*
 * Stand-in for the payment open SDK's pre-order parameters (outside code). The plug-in only
 * parses them from the game's JSON and hands them on, so they keep every field of that JSON.
 */
package com.oplus.pay.opensdk.model;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;

public class PreOrderParameters extends HashMap<String, Object> {
    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
