package com.nearme.gamecenter.sdk.framework.model

/**
 * Extra information about the calling game that travels with a request as JSON (extendInfo):
 * the game's account (ssoid or the account id of its pay request) and its app key.
 * PayInterceptor writes it; ProcessorInject reads it back for the pay, QR and share processors.
 */
data class GameExtraInfo(
    var gameAccount: String? = null,
    var appKey: String? = null
)
