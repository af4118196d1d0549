/*
 * Stand-in for the HLog logging SDK's uploader hook (the SDK is not available here).
 */
package com.heytap.log.core

interface LogUploader {
    /** Uploads [file]; true when it was taken. */
    fun upload(file: java.io.File): Boolean
}
