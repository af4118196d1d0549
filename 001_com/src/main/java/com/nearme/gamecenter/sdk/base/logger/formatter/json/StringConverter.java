package com.nearme.gamecenter.sdk.base.logger.formatter.json;

import com.nearme.gamecenter.sdk.base.logger.convert.Converter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Prints a string that holds a JSON object or array indented; any other string as it is.
 */
public class StringConverter implements Converter<String> {
    @Override
    public String convert(String input) {
        if (input == null) {
            return "null";
        }
        String trimmed = input.trim();
        try {
            if (trimmed.startsWith("{")) {
                return new JSONObject(trimmed).toString(2);
            }
            if (trimmed.startsWith("[")) {
                return new JSONArray(trimmed).toString(2);
            }
        } catch (JSONException e) {
            // not JSON after all
        }
        return input;
    }
}
