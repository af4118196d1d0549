/*
 * Stand-in for the payment open SDK's pay request (outside code). The plug-in only parses it
 * from the game's JSON and hands it on, so it keeps every field of that JSON.
 */
package com.client.platform.opensdk.pay;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;

public class PayRequest extends HashMap<String, Object> {
    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
