/*
 * Stand-in for the payment open SDK's pay parameters (outside code). The plug-in maps the game's
 * pay request JSON onto it and hands it on, so it keeps every field of that JSON.
 */
package com.oplus.pay.opensdk.model;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;

public class PayParameters extends HashMap<String, Object> {
    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
