package com.nearme.gamecenter.sdk.framework.network.interceptor;

/**
 * The chain of request interceptors a client applies; the framework builds it with none.
 */
public final class InterceptorChain {

    private InterceptorChain() {
    }

    public static Builder create() {
        return new Builder();
    }

    public static final class Builder {
        public InterceptorChain build() {
            return new InterceptorChain();
        }
    }
}
