package com.nearme.gamecenter.sdk.base;

/**
 * A BaseContextHelper for helpers that configure views of a context.
 */
public class ContextHolder<T> extends BaseContextHelper<T> {

    public ContextHolder(T context) {
        super(context);
    }
}
