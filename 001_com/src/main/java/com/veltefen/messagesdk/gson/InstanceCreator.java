package com.veltefen.messagesdk.gson;

import java.lang.reflect.Type;

/**
 * <p>Interface representing a creator for object instances.</p>
 *
 * @param <T> the type of object for which instance is being created
 */
public interface InstanceCreator<T> {

    /**
     * Creates an instance of the given type.
     *
     * @param type the parameterized type representing the object to instantiate
     * @return a default object instance of type T
     */
    T createInstance(Type type);
}
