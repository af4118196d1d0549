package com.nearme.game.service.manager.roleshare

/**
 * Records that the force-stop dialog was shown for a game's shared role.
 */
object RoleShareStopRecorder {

    fun record(pkgName: String) {
        RoleShareManager.getInstance().addStopped(pkgName)
    }
}
