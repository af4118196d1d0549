/*
 * Puts the runtime class's simple name and the size before the collection's own toString; for
 * example an ArrayList of 1 and 2 prints "ArrayList size=2 [1, 2]".
 */
package com.nearme.gamecenter.sdk.base.logger.formatter.container;

import com.nearme.gamecenter.sdk.base.logger.convert.Converter;

import java.util.Collection;

/**
 * Prints a collection as its size and elements.
 */
public class CollectionConverter implements Converter<Collection<?>> {
    @Override
    public String convert(Collection<?> input) {
        return input.getClass().getSimpleName() + " size=" + input.size() + " " + input;
    }
}
