package com.talmerel.base.bean

/**
 * The cloud game the current game runs as, with the channel it was launched from.
 */
class CloudGameBean(@JvmField var pkgName: String? = null, @JvmField var channel: String? = null)
