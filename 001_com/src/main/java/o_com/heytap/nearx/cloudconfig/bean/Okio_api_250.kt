package o_com.heytap.nearx.cloudconfig.bean

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.InputStream
import java.io.OutputStream

import okio_.ByteString
import okio_.f
import okio_.o_d
import okio_.o_e
import okio_.o_i
import okio_.o_k
import okio_.o_p
import okio_.o_q

fun File.toSource(): o_q = o_k.c(this)

fun InputStream.toSource(): o_q = o_k.a(this)

fun File.toSink(): o_p = o_k.a(this)

fun OutputStream.toSkin(): o_p = o_k.a(this)

fun o_p.toBuffer(): o_d = o_k.a(this)

fun o_q.toBuffer(): o_e = o_k.a(this)

fun o_p.toGzip(): f = f(this)

fun o_q.toGzip(): o_i = o_i(this)

/**
 * Capacity starts at the input size. toByteArray runs only after the inner use block has closed
 * the whole chain.
 */
fun ByteArray.gzip() = ByteArrayOutputStream(size).use { byteArrayOut ->
    byteArrayOut.toSkin().toGzip().toBuffer().use {
        it.c(this)
    }
    byteArrayOut.toByteArray()
}

fun ByteArray.unGzip() = ByteArrayInputStream(this).toSource().toGzip()
    .toBuffer().run {
        // Take the result from z() before close() runs.
        val ba = z()
        ba.also { close() }
    }

fun ByteString.sizes(): Int = size()
