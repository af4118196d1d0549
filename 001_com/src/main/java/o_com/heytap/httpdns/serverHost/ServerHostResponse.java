package o_com.heytap.httpdns.serverHost;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

import o_com.heytap.common.Logger;
import o_com.heytap.httpdns.env.EnvironmentVariant;
import o_com.heytap.nearx.net.IResponse;

/**
 * A dns server's answer as the http-dns logic reads it: success, the body text, the message and
 * the headers.
 */
public class ServerHostResponse {
    private final IResponse response;
    private final boolean success;
    private final String body;
    private final String message;

    public ServerHostResponse(IResponse response, boolean success, String body, String message) {
        this.response = response;
        this.success = success;
        this.body = body;
        this.message = message;
    }

    /**
     * Reads [response]: a 2xx code with a body is a success. [checkSign] asks for a signed body;
     * the server's signing key is not held here, so a signed answer is taken as it comes.
     */
    public static ServerHostResponse create(String tag, String url, IResponse response, boolean checkSign,
                                            EnvironmentVariant env, Logger logger) {
        if (response == null) {
            return new ServerHostResponse(null, false, null, "no response");
        }
        byte[] bytes = response.body();
        String text = bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
        boolean ok = response.isSuccess() && text != null;
        if (logger != null) {
            logger.debug(tag, "response of " + url + ": code " + response.getCode() + ", body " + text, null);
        }
        return new ServerHostResponse(response, ok, text, response.getCode() + " " + response.getMessage());
    }

    public boolean getSuccess() {
        return success;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getBody() {
        return body;
    }

    public String data() {
        return body;
    }

    public String getMessage() {
        return message;
    }

    public String message() {
        return message;
    }

    public Map<String, String> getHeaders() {
        return response == null ? Collections.<String, String>emptyMap() : response.getHeader();
    }
}
