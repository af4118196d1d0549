package com.nearme.game.sdk.common.handler;

/**
 * A main-looper Handler for screens that post delayed work.
 */
public class CommonHandler extends MainThreadHandler {
}
