package com.nearme.gamecenter.sdk.framework.callback;

/**
 * A result callback passed where a framework call reports success or failure with a code and a
 * message.
 */
public interface CommonCallback extends ResultCallback {
}
