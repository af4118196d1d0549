package com.veltefen.messagesdk.gson;

/**
 * This exception is raised if there is a serious issue that occurs during parsing of a Json
 * string.
 */
public class JsonParseException extends RuntimeException {
    /**
     * A fixed value keeps the serialized form stable. Changing it breaks reading instances written
     * earlier.
     */
    static final long serialVersionUID = -4086729973971783390L;

    /**
     * Creates exception with the specified message.
     * If you are wrapping another exception, consider using
     * {@link #JsonParseException(String, Throwable)} instead.
     *
     * @param msg error message describing a problem encountered during parsing of Json
     */
    public JsonParseException(String msg) {
        // Unchecked, so callers need not declare it. A null msg is accepted.
        super(msg);
    }

    /**
     * Creates exception with the specified cause.
     * Consider using {@link #JsonParseException(String, Throwable)} instead if you can describe what
     * actually happened.
     *
     * @param cause root exception that caused this exception to be thrown
     */
    public JsonParseException(Throwable cause) {
        // Throwable sets the message to cause.toString(), or to null when the cause is null.
        super(cause);
    }

    /**
     * Creates exception with the specified message and cause.
     *
     * @param msg error message describing a problem encountered during parsing of Json
     * @param cause root exception that caused this exception to be thrown
     */
    public JsonParseException(String msg, Throwable cause) {
        // Keeps both the given message and the cause.
        super(msg, cause);
    }
}
