/*
 * Implements the log uploader's HTTP delegate with plain HttpURLConnection calls. uploadFile posts
 * a file's raw bytes and returns the status plus body, and uploadCode sends a bodiless POST and
 * returns only the status. checkUpload issues a GET and turns the JSON reply into a
 * UserTraceConfigDto through parseUserTraceConfigDto. Each method opens its own connection, so the
 * methods share no state and need no call order. The two upload methods report any exception as
 * null, while checkUpload always returns a DTO.
 */
package com.oplus.nearx.track.internal.log

import android.util.Log
import com.oplus.log.uploader.IHttpDelegate
import com.oplus.log.uploader.ResponseWrapper
import com.oplus.nearx.track.internal.common.JsonContainer
import com.oplus.nearx.track.internal.utils.logger
import java.io.BufferedReader
import java.io.DataOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL

class DefaultHttpDelegate : IHttpDelegate {

    override fun uploadFile(url: String, file: File): ResponseWrapper? {
        var inputStream: InputStream? = null
        var fis: FileInputStream? = null
        var dos: DataOutputStream? = null
        try {
            val realUrl = URL(url)
            val conn = realUrl.openConnection() as HttpURLConnection
            conn.doInput = true
            conn.doOutput = true
            conn.useCaches = false
            conn.requestMethod = "POST"
            conn.setRequestProperty("Connection", "Keep-Alive")
            conn.setRequestProperty("Charset", "UTF-8")
            conn.setRequestProperty("Content-Type", "application/octet-stream")
            conn.setRequestProperty("Accept", "application/json")
            dos = DataOutputStream(conn.outputStream)
            fis = FileInputStream(file)
            // File bytes are copied in 1024-byte chunks, and only the count that read returns is
            // written; -1 ends the loop. A 2500-byte file goes out as 1024, 1024 and 452 bytes.
            val buffer = ByteArray(1024)
            var read = fis.read(buffer)
            while (read != -1) {
                dos.write(buffer, 0, read)
                read = fis.read(buffer)
            }
            dos.flush()
            // Reading the response stream sends the request and waits for the reply. For a 4xx or
            // 5xx status HttpURLConnection throws here, so such replies end in the catch and give
            // a null result rather than a ResponseWrapper.
            inputStream = conn.inputStream
            // 获取响应信息
            val responseText = StringBuilder()
            val bufferedReader = BufferedReader(InputStreamReader(inputStream))
            // readLine drops line terminators, so a multi-line body such as a newline b is joined
            // as "ab".
            var temp = bufferedReader.readLine()
            while (null != temp) {
                responseText.append(temp)
                temp = bufferedReader.readLine()
            }
            val resultMsg = responseText.toString()
            return ResponseWrapper(conn.responseCode, resultMsg)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // The streams are closed in the finally block whether the upload succeeded or threw.
            // Each is null-checked because an early failure can leave it unopened.
            fis?.close()
            dos?.close()
            inputStream?.close()
        }
        return null
    }

    override fun uploadCode(url: String): ResponseWrapper? {
        try {
            val realUrl = URL(url)
            val conn = realUrl.openConnection() as HttpURLConnection
            conn.doInput = true
            conn.doOutput = true
            conn.useCaches = false
            conn.requestMethod = "POST"
            conn.setRequestProperty("Connection", "Keep-Alive")
            conn.setRequestProperty("Charset", "UTF-8")
            conn.setRequestProperty("Accept", "application/json")
            // No body is written: connect opens the link and reading responseCode completes the
            // exchange, so only the status comes back.
            conn.connect()
            return ResponseWrapper(conn.responseCode)
        } catch (throwable: Exception) {
            throwable.printStackTrace()
        }
        return null
    }


    override fun checkUpload(url: String): com.usertrace.cdo.usertrace.domain.dto.UserTraceConfigDto {
        logger.d("HLog", "checkUpload url:$url")
        var inputStream: InputStream? = null
        var js = ""
        var conn: HttpURLConnection? = null
        try {
            val realUrl = URL(url)
            conn = realUrl.openConnection() as HttpURLConnection
            conn.requestMethod = "GET"
            // This limits only the connection attempt, to 5 * 1000 = 5000 ms.
            conn.connectTimeout = (5 * 1000)
            conn.setRequestProperty("Accept", "application/json")
            conn.connect()
            Log.d("ysd", "executeByGET_code:" + conn.responseCode + ",message:" + conn.responseMessage)
            inputStream = conn.inputStream
            // 获取响应信息
            val responseText = StringBuilder()
            val bufferedReader = BufferedReader(InputStreamReader(inputStream))
            var temp = bufferedReader.readLine()
            while (null != temp) {
                responseText.append(temp)
                temp = bufferedReader.readLine()
            }
            js = responseText.toString()
            conn.disconnect()
        } catch (throwable: Exception) {
            throwable.printStackTrace()
        } finally {
            inputStream?.close()
        }
        // Parsing runs even after a failure, in which case js is still the empty string it started
        // as.
        return parseUserTraceConfigDto(js)
    }

    /**
     * Copies eight fields of the reply JSON into a new DTO through JsonContainer getters, by key
     * name.
     */
    private fun parseUserTraceConfigDto(resultMsg: String): com.usertrace.cdo.usertrace.domain.dto.UserTraceConfigDto {
        logger.d("HLog", "parseUserTraceConfigDto:$resultMsg")
        val dto = com.usertrace.cdo.usertrace.domain.dto.UserTraceConfigDto()
        val container = JsonContainer.create(resultMsg)
        dto.traceId = container.getLong("traceId")
        dto.imei = container.getString("imei")
        dto.beginTime = container.getLong("beginTime")
        dto.endTime = container.getLong("endTime")
        dto.force = container.getInt("force")
        dto.tracePkg = container.getString("tracePkg")
        dto.openId = container.getString("openId")
        dto.registrationId = container.getString("registrationId")
        return dto
    }

}
