/*
 * Walks the keys in the bundle's keySet order and prints each value through string concatenation,
 * so a null value prints as null and an empty bundle prints {}.
 */
package com.nearme.gamecenter.sdk.base.logger.formatter.container;

import android.os.Bundle;

import com.nearme.gamecenter.sdk.base.logger.convert.Converter;

/**
 * Prints a Bundle as {key=value, ...}.
 */
public class BundleConverter implements Converter<Bundle> {
    @Override
    public String convert(Bundle input) {
        StringBuilder sb = new StringBuilder("{");
        boolean first = true;
        for (String key : input.keySet()) {
            // The first flag keeps the ", " separator from being written before the first entry.
            if (!first) {
                sb.append(", ");
            }
            first = false;
            sb.append(key).append('=').append(input.get(key));
        }
        return sb.append('}').toString();
    }
}
