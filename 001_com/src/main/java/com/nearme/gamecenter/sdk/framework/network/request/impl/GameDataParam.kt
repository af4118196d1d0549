package com.nearme.gamecenter.sdk.framework.network.request.impl

/**
 * The game data a game reports: its package, the user's token and the decoded payload. Sent as
 * JSON inside ReportGameDataRequest's body.
 */
data class GameDataParam(val pkgName: String, val token: String, val data: Any?)
