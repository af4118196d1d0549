/*
 * Pairs one load's status with its code, message and data. The three factories fix code 0 and a
 * null message except for errors, and the public constructor allows any mix.
 */
package com.platform.usercenter.basic.core.mvvm;

/**
 * A value together with the state of its load: loading, success, or error with a code and a
 * message.
 *
 * @param <T> data type
 */
public class Resource<T> {

    public enum Status {
        SUCCESS,
        ERROR,
        LOADING
    }

    public final Status status;
    public final int code;
    public final String message;
    public final T data;

    public Resource(Status status, int code, String message, T data) {
        this.status = status;
        this.code = code;
        this.message = message;
        this.data = data;
    }

    /**
     * Success and loading both use code 0, so only status tells them apart.
     */
    public static <T> Resource<T> success(T data) {
        return new Resource<>(Status.SUCCESS, 0, null, data);
    }

    public static <T> Resource<T> error(int code, String message, T data) {
        return new Resource<>(Status.ERROR, code, message, data);
    }

    public static <T> Resource<T> loading(T data) {
        return new Resource<>(Status.LOADING, 0, null, data);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Resource)) {
            return false;
        }
        Resource<?> other = (Resource<?>) o;
        // All four fields count, and message and data go through the null-tolerant Objects.equals,
        // so two nulls match.
        return status == other.status && code == other.code
                && Objects.equals(message, other.message) && Objects.equals(data, other.data);
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields as equals, so equal resources hash alike, and a null message
        // or data adds 0.
        int result = status.hashCode();
        result = 31 * result + code;
        result = 31 * result + Objects.hashCode(message);
        result = 31 * result + Objects.hashCode(data);
        return result;
    }
}
