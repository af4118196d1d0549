/*
 * Converts a Thread to text through its toString; a null thread throws NullPointerException.
 */
package com.nearme.gamecenter.sdk.base.logger.convert.thread;

import com.nearme.gamecenter.sdk.base.logger.convert.Converter;

public class ThreadToString implements Converter<Thread> {

    @Override
    public String convert(Thread input) {
        return input.toString();
    }
}
