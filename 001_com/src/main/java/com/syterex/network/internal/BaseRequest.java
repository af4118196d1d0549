package com.syterex.network.internal;

import java.nio.charset.StandardCharsets;

import io.protostuff.ProtostuffIOUtil;
import io.protostuff.Schema;
import io.protostuff.runtime.RuntimeSchema;

/**
 * A request whose answer is decoded into its result class: a String result gets the body as UTF-8
 * text, any other class is read with protostuff (the DTOs carry io.protostuff.Tag fields) into a
 * new instance of that class.
 */
public class BaseRequest<T> extends Request<T> {
    private Class<T> resultClass;

    public BaseRequest(int method, String url) {
        super(method, url);
    }

    public void setResultClass(Class<T> resultClass) {
        this.resultClass = resultClass;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T parseNetworkResponse(NetworkResponse response) {
        if (response == null || resultClass == null) {
            return null;
        }
        byte[] data = response.getData();
        if (resultClass == String.class) {
            return (T) (data == null ? null : new String(data, StandardCharsets.UTF_8));
        }
        T result;
        try {
            result = resultClass.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("clazz new instance error: " + resultClass.getName(), e);
        }
        if (data != null && data.length > 0) {
            Schema<T> schema = RuntimeSchema.getSchema(resultClass);
            ProtostuffIOUtil.mergeFrom(data, result, schema);
        }
        return result;
    }
}
