/*
 * Mutable result holder with public fields for a success flag, an error message and a description,
 * plus a string map that putParam fills.
 */
package com.nearme.gamecenter.sdk.framework.params;

import java.util.HashMap;

public class ParamHolder {
    /**
     * Final and created once, so getParams always returns this same live map. A putParam call with
     * an existing key overwrites that key's value.
     */
    private final HashMap<String, String> params = new HashMap<String, String>();
    public boolean success;
    public String errorMessage;
    public String description;

    public ParamHolder(){
    }

    public ParamHolder(boolean success, String errorMessage) {
        this.success = success;
        this.errorMessage = errorMessage;
    }

    public void putParam(String key, String value) {
        this.params.put(key, value);
    }

    public HashMap<String, String> getParams() {
        return params;
    }
}
