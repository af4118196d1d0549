package com.veltefen.messagesdk.gson;

import com.google.gson.stream.JsonReader;
import java.io.IOException;

/**
 * Reads a JSON number from a {@link JsonReader}.
 */
public interface ToNumberStrategy {
    /**
     * Read failures surface as IOException. Each implementation chooses which Number subclass it
     * returns.
     */
    Number readNumber(JsonReader in) throws IOException;

}
