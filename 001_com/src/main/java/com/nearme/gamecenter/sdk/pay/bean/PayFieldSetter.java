/*
 * Holds a key, value and extra string, each set through a setter that returns this instance so
 * calls can be chained.
 */
package com.nearme.gamecenter.sdk.pay.bean;

public class PayFieldSetter {

    public String key;
    public String value;
    public String extra;
   
    public PayFieldSetter setKey(String key){
        this.key = key;
        return this;
    }

    public PayFieldSetter setValue(String value){
        this.value = value;
        return this;
    }
    public PayFieldSetter setExtra(String extra){
        this.extra = extra;
        return this;
    }
    
}
