/*
 * Stand-in for the MSP SDK's raw response (outside code): a code, a message and the data as
 * text (JSON or a plain value).
 */
package com.heytap.msp.bean;

public class Response {
    private int code;
    private String message;
    private String data;

    public static Response create(int code, String message) {
        return create(code, message, null);
    }

    public static Response create(int code, String message, Object data) {
        Response response = new Response();
        response.code = code;
        response.message = message;
        response.data = data == null ? null : String.valueOf(data);
        return response;
    }

    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public String getData() { return data; }
    public void setData(String data) { this.data = data; }

    @Override
    public String toString() {
        return "Response{code=" + code + ", message=" + message + ", data=" + data + "}";
    }
}
