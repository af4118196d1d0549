package com.veltefen.messagesdk.gson;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.stream.JsonReader;

import org.junit.Test;

import java.io.StringReader;

import static org.junit.Assert.assertEquals;

/**
 * The message SDK's adapter interfaces work on the served gson's elements and readers.
 */
public class GsonAdaptersTest {

    @Test
    public void adaptersUseGsonTypes() throws Exception {
        JsonDeserializer<String> deserializer = (json, typeOfT, context) ->
                json.getAsJsonObject().get("text").getAsString();
        JsonSerializer<Integer> serializer = (src, typeOfSrc, context) -> new JsonPrimitive(src * 2);
        ToNumberStrategy numbers = in -> Long.parseLong(in.nextString());

        JsonElement message = JsonParser.parseString("{\"text\":\"hello\"}");
        assertEquals("hello", deserializer.deserialize(message, String.class, null));
        assertEquals(42, serializer.serialize(21, Integer.class, null).getAsInt());
        assertEquals(7L, numbers.readNumber(new JsonReader(new StringReader("\"7\""))));
    }
}
