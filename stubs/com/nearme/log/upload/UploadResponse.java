// Stand-in for the outside log library's upload answer: status, headers, body and final url.
package com.nearme.log.upload;

import java.io.InputStream;
import java.util.Map;

public class UploadResponse {
    public final int statusCode;
    public final Map<String, String> headers;
    public final InputStream body;
    public final String url;

    public UploadResponse(int statusCode, Map<String, String> headers, InputStream body, String url) {
        this.statusCode = statusCode;
        this.headers = headers;
        this.body = body;
        this.url = url;
    }
}
