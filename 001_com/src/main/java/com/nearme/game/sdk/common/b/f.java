package com.nearme.game.sdk.common.b;

import com.nearme.game.sdk.common.handler.MainThreadHandler;

/**
 * Short name of the main-looper Handler.
 */
public class f extends MainThreadHandler {
}
