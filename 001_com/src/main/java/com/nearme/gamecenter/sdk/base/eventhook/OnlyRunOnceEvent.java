/*
 * Method annotation kept at run time, so reflection can read its timeInterval, which defaults to
 * 2000.
 */
package com.nearme.gamecenter.sdk.base.eventhook;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface OnlyRunOnceEvent {
    long timeInterval() default 2000L;
}
