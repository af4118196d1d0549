package com.nearme.gamecenter.sdk.base;

import java.lang.ref.WeakReference;

/**
 * Base of helpers that act for a screen or context without keeping it alive: they reach it
 * through mContextWeakReference, which is empty once it is gone.
 */
public class BaseContextHelper<T> {
    protected final WeakReference<T> mContextWeakReference;

    public BaseContextHelper(T context) {
        this.mContextWeakReference = new WeakReference<>(context);
    }
}
