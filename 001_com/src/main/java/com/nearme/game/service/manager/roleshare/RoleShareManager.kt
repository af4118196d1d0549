package com.nearme.game.service.manager.roleshare

/**
 * The games whose shared-role login was force-stopped in this session. A new login clears them.
 */
class RoleShareManager private constructor() {

    private val stoppedPackages: MutableSet<String> = LinkedHashSet()

    @Synchronized
    fun addStopped(pkgName: String) {
        stoppedPackages.add(pkgName)
    }

    @Synchronized
    fun isStopped(pkgName: String): Boolean = stoppedPackages.contains(pkgName)

    @Synchronized
    fun clear() {
        stoppedPackages.clear()
    }

    companion object {
        private val sInstance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { RoleShareManager() }

        @JvmStatic
        fun getInstance(): RoleShareManager = sInstance
    }
}
