/*
 * Function object that builds a new MainThreadHandler on every invocation instead of caching one.
 */
package com.nearme.game.msp

import com.nearme.game.sdk.common.handler.MainThreadHandler

/**
 * 创建主线程Handler
 */
internal object MainThreadHandlerProvider : () -> MainThreadHandler {
    override fun invoke(): MainThreadHandler {
        return MainThreadHandler()
    }
}
