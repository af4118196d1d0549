/*
 * Single no-argument init hook with no result.
 */
package com.nearme.gamecenter.sdk.framework.interactive;

public interface JsRegistryInterface {

    /**
     * init service
     */
    void init();
}
