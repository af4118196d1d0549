package com.syterex.network.body;

import com.syterex.network.request.RequestBody;

/**
 * A text body sent as UTF-8 under the given content type.
 */
public class StringBody extends RequestBody {
    public StringBody(String type, String content) {
        super(type, content);
    }
}
