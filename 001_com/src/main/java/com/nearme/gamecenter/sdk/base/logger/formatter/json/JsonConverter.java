/*
 * Indents two spaces per level through toString(2); if that throws JSONException, it falls back to
 * the compact one-line form, so the log call does not fail.
 */
package com.nearme.gamecenter.sdk.base.logger.formatter.json;

import com.nearme.gamecenter.sdk.base.logger.convert.Converter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Prints a JSONObject indented.
 */
public class JsonConverter implements Converter<JSONObject> {
    @Override
    public String convert(JSONObject input) {
        try {
            return input.toString(2);
        } catch (JSONException e) {
            return input.toString();
        }
    }
}
