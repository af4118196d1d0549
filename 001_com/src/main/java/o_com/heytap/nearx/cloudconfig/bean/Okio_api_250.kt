/*
 * Extension functions that turn files and streams into Okio sources and sinks, add gzip and
 * buffering layers, and compress or decompress whole byte arrays in memory by chaining those
 * layers. The gzip and unGzip helpers close the buffered layer before the bytes are used, so the
 * gzip stream is complete.
 */
package o_com.heytap.nearx.cloudconfig.bean

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.InputStream
import java.io.OutputStream

import okio.ByteString
import okio.BufferedSink
import okio.BufferedSource
import okio.GzipSink
import okio.GzipSource
import okio.Okio
import okio.Sink
import okio.Source

fun File.toSource(): Source = Okio.source(this)

fun InputStream.toSource(): Source = Okio.source(this)

fun File.toSink(): Sink = Okio.sink(this)

fun OutputStream.toSink(): Sink = Okio.sink(this)

fun Sink.toBuffer(): BufferedSink = Okio.buffer(this)

fun Source.toBuffer(): BufferedSource = Okio.buffer(this)

fun Sink.toGzip(): GzipSink = GzipSink(this)

fun Source.toGzip(): GzipSource = GzipSource(this)

fun ByteArray.gzip() = ByteArrayOutputStream(size).use { byteArrayOut ->
    byteArrayOut.toSink().toGzip().toBuffer().use {
        it.write(this)
    }
    byteArrayOut.toByteArray()
}

fun ByteArray.unGzip() = ByteArrayInputStream(this).toSource().toGzip()
    .toBuffer().run {
        // Take the result from readByteArray() before close() runs.
        val ba = readByteArray()
        ba.also { close() }
    }

/**
 * PluginInfo's encodedSize calls this to count the raw unknown-field bytes.
 */
fun ByteString.sizes(): Int = size()
