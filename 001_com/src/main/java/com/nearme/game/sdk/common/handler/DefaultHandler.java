package com.nearme.game.sdk.common.handler;

/**
 * A main-looper Handler for delayed dismissals.
 */
public class DefaultHandler extends MainThreadHandler {
}
