package com.nearme.game

/**
 * Names shared by the game-facing classes.
 */
object GameConstants {
    /** The game manifest's meta-data key holding its app key. */
    const val APP_KEY_META = "app_key"

    /** The key of the ssoid in the token-and-ssoid result (7012). */
    const val SSO_ID_KEY = "ssoid"

    /** The one game whose login never waits for the white-list check. */
    const val WHITE_LIST_GAME = "com.example.whitelistgame"
}
