/*
 * Streams one HTTP download into a file on a background thread and tells the listener the outcome
 * on that same thread. start hands run to an executor, and run connects and checks the status
 * code. It then copies the body while counting the bytes and compares the count with the expected
 * size. The listener hears either success, with the file's absolute path, or a failure code (1, 2
 * or 3).
 */
package com.nearme.gamecenter.sdk.framework.update.download.task

import android.content.Context
import com.nearme.gamecenter.sdk.base.logger.GameLogger
import com.nearme.gamecenter.sdk.base.utils.ThreadPoolManager
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executor

/**
 * Downloads [url] into [savePath] on a pool thread (or the executor given). [size] is the expected length in bytes, 0 when
 * unknown; a download of another length fails with code 3 and leaves no file behind.
 */
class DownloadTask(
    private val url: String,
    private val savePath: String,
    private val size: Long,
    private val listener: DownloadListener?
) {

    /**
     * The context is not used. The task runs on the shared pool's executor.
     */
    fun start(context: Context?) {
        start(ThreadPoolManager.getExecutor())
    }

    fun start(executor: Executor) {
        executor.execute { run() }
    }

    private fun run() {
        val target = File(savePath)
        var connection: HttpURLConnection? = null
        try {
            // The parent folders are made first so that the output stream can open a file in a
            // folder that doesn't exist yet.
            target.parentFile?.mkdirs()
            connection = URL(url).openConnection() as HttpURLConnection
            // Any code outside 2xx, such as 404, reports 1 before anything is written to the file.
            if (connection.responseCode !in 200..299) {
                GameLogger.logError(TAG, "download $url: http ${connection.responseCode}")
                listener?.onDownloadFailed(ERROR_SERVER)
                return
            }
            var written = 0L
            connection.inputStream.use { input ->
                target.outputStream().use { output ->
                    val buffer = ByteArray(8192)
                    while (true) {
                        val n = input.read(buffer)
                        if (n < 0) break
                        output.write(buffer, 0, n)
                        written += n
                    }
                }
            }
            // A size of 0 accepts any length. With size 1000 and 998 bytes written, the partial
            // file is deleted and 3 is reported.
            if (size > 0 && written != size) {
                target.delete()
                listener?.onDownloadFailed(ERROR_SIZE)
                return
            }
            listener?.onDownloadSuccess(target.absolutePath)
        } catch (e: IOException) {
            GameLogger.logError(TAG, "download $url: $e")
            // A connect, read or write failure removes what was written, so no truncated file
            // stays at savePath.
            target.delete()
            listener?.onDownloadFailed(ERROR_IO)
        } finally {
            // This runs on every exit, including the early returns for codes 1 and 3.
            connection?.disconnect()
        }
    }

    companion object {
        private const val TAG = "DownloadTask"
        const val ERROR_SERVER = 1
        const val ERROR_IO = 2
        const val ERROR_SIZE = 3
    }
}
