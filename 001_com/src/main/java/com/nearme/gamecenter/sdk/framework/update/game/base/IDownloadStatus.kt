package com.nearme.gamecenter.sdk.framework.update.game.base

/**
 * The state of the game's upgrade download in the market app. Each does nothing unless
 * overridden.
 */
interface IDownloadStatus {
    fun installComplete() {}

    fun taskComplete() {}

    fun taskNotFound() {}

    fun taskNotReady() {}

    fun taskStarted() {}

    fun taskInstalled() {}
}
