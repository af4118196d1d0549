package com.nearme.game

/**
 * The cloud entry "GameLoginGameList": comma-separated packages of the games that may log in
 * through the MSP app. DEFAULT is the value used while the entry is not configured: none.
 */
object GameLoginListConfig {
    const val DEFAULT = ""
}
