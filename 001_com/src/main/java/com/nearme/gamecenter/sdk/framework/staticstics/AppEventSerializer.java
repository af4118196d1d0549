/*
 * Serializes an AppEventDto into the bytes of a JSON object holding its event, timestamp and
 * value, plus a nested "tags" object when tags exist; deserialize always returns null.
 */
package com.nearme.gamecenter.sdk.framework.staticstics;

import com.heytap.platform.sopor.transfer.domain.dto.AppEventDto;
import com.belraren.serialize.Serializer;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AppEventSerializer implements Serializer {
    @Override
    public <T> T deserialize(byte[] data, Class<T> clazz, T defaultValue) {
        return null;
    }

    @Override
    public <T> byte[] serialize(T seriLog) {
        // Null input and any object that is not an AppEventDto both yield null rather than
        // throwing.
        if (seriLog == null || !(seriLog instanceof AppEventDto)) {
            return null;
        }
        JSONObject obj = new JSONObject();
        AppEventDto appEventDto = (AppEventDto) seriLog;
        try {
            obj.put("event", appEventDto.getEvent());
            obj.put("timestamp", appEventDto.getTimestamp());
            obj.put("value", appEventDto.getValue());
            // With null tags the "tags" key is left out entirely rather than written as an empty
            // object.
            if (appEventDto.getTags() == null) {
                return obj.toString().getBytes();
            }
            JSONObject tagsObj = new JSONObject();
            for (Map.Entry<String, String> entry : appEventDto.getTags().entrySet()) {
                tagsObj.put(entry.getKey(), entry.getValue());
            }
            obj.put("tags", tagsObj);
            return obj.toString().getBytes();
        } catch (JSONException e) {
            return null;
        }
    }
}
