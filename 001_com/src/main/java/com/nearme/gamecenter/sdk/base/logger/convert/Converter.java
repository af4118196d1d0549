package com.nearme.gamecenter.sdk.base.logger.convert;

/**
 * Turns one log argument of type T into text.
 */
public interface Converter<T> {
    String convert(T input);
}
