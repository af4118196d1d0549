/*
 * Converts a Throwable to text by handing it to ThrowableUtil.getStackTraceString, so the result
 * is whatever stack-trace string that helper builds.
 */
package com.nearme.gamecenter.sdk.base.logger.convert.throwable;

import com.nearme.gamecenter.sdk.base.logger.convert.Converter;
import com.nearme.gamecenter.sdk.base.logger.convert.util.ThrowableUtil;

public class ThrowableToString implements Converter<Throwable> {
    @Override
    public String convert(Throwable input) {
        return ThrowableUtil.getStackTraceString(input);
    }
}
