package com.nearme.gamecenter.sdk.framework.update.bean

/**
 * What an upgrade downloads: the patch against the installed package when there is one, else
 * (or after the patch failed) the whole package.
 */
class DownloadPkgInfo(
    val patchDownloadUrl: String,
    val patchSize: Long,
    val downloadUrl: String,
    val size: Long,
    var isPatch: Boolean
)
