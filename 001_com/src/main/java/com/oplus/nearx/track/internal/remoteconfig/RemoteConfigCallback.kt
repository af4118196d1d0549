/*
 * Single-method callback signalling that the upload host was obtained.
 */
package com.oplus.nearx.track.internal.remoteconfig

internal interface RemoteConfigCallback {
	fun onGetUploadHostSuccess()
}
